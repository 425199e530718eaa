/*
 * Reads launch.properties once, when the singleton is created; a missing resource or any load
 * error leaves the properties empty, so every getter falls back to its default.
 */
package app.ui.model.model.event;

import android.content.pm.ActivityInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * The game's launch settings, read from launch.properties on the class path: the screen orientation
 * and whether the update window is hidden or the update forced.
 */
public class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();
    private final Properties properties = new Properties();

    private LaunchConfig() {
        try (InputStream in = LaunchConfig.class.getClassLoader().getResourceAsStream("launch.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (Exception ignore) {
        }
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        // A missing key yields SCREEN_ORIENTATION_UNSPECIFIED, "orientation=1" yields 1, and a
        // non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(properties.getProperty("orientation",
                String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)));
    }

    public boolean shouldHideUpdate() {
        // parseBoolean treats a missing key as false and only a case-insensitive "true" as true,
        // so "yes" gives false.
        return Boolean.parseBoolean(properties.getProperty("hideUpdate"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(properties.getProperty("forceUpdate"));
    }
}
