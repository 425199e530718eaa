/*
 * Checks whether an asset exists by opening it and closing the stream straight away.
 */
package app.sdk.core.common.util;

import android.content.Context;

import java.io.InputStream;

/**
 * Asset checks.
 */
public final class AssetChecker {

    private AssetChecker() {
    }

    /** Whether the app ships the asset fileName. */
    public static boolean check(String fileName, Context context) {
        // Any exception, not only a missing file, counts as absent; try-with-resources closes the
        // stream.
        try (InputStream in = context.getAssets().open(fileName)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
