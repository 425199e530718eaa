/*
 * Holds one list of channel plugins, filled on the first activityOnCreate from the class names in
 * the pay_plugins string array. Each activity callback is then forwarded to every plugin in list
 * order. Until that first create the list is empty, so the forwarding methods do nothing and
 * getChannel returns null. save only hands the order to the shared order store.
 */
package app.sdk.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.ads.plugin.AbstractAdPlugin;
import com.djzf.mi.R;

import app.pay.order.ClickAction;
import app.pay.order.sdk.AdContainer;

/**
 * Creates the channel plugins named in the resources once the game's activity exists, starts each
 * with {@code isAvailable}, and passes the activity's lifecycle on to them.
 */
public class AdConfig {
    private static final AdConfig MANAGER = new AdConfig();

    private final List<AbstractAdPlugin> plugins = new ArrayList<>();

    public static AdConfig getManager() {
        return MANAGER;
    }

    private void loadPlugins(Activity activity) {
        // Later creates, such as one for a recreated activity, reuse the plugins built the first
        // time instead of adding duplicates; if none loaded, the next call tries again.
        if (!plugins.isEmpty()) {
            return;
        }
        for (String clazz : activity.getResources().getStringArray(R.array.pay_plugins)) {
            // A class that is missing, is not an AbstractAdPlugin, or fails in its no-argument
            // constructor is skipped silently, so one bad entry does not stop the rest from
            // loading.
            try {
                Class<?> targetClass = getClass().getClassLoader().loadClass(clazz);
                if (AbstractAdPlugin.class.isAssignableFrom(targetClass)) {
                    plugins.add((AbstractAdPlugin) targetClass.newInstance());
                }
            } catch (Exception exception) {
            }
        }
    }

    public AbstractAdPlugin getChannel() {
        // Returns the first plugin that loaded, by its place in the resource array.
        return plugins.isEmpty() ? null : plugins.get(0);
    }

    public void save(ClickAction order) {
        AdContainer.getInstance().save(order);
    }

    public void activityOnCreate(Activity activity) {
        loadPlugins(activity);
        for (AbstractAdPlugin plugin : plugins) {
            // isAvailable is called on each plugin before that plugin's onCreate, with the same
            // activity.
            plugin.isAvailable(activity);
            plugin.onCreate(activity);
        }
    }

    /**
     * This callback, applicationOnCreate and applicationAttachBaseContext are not passed on to the
     * plugins.
     */
    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        for (AbstractAdPlugin plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AbstractAdPlugin plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AbstractAdPlugin plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (AbstractAdPlugin plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AbstractAdPlugin plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }
}
