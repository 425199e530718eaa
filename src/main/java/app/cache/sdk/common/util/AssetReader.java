/*
 * Reads a whole asset into a UTF-8 string in 4 KB chunks; try-with-resources closes the stream.
 */
package app.cache.sdk.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets.
 */
public class AssetReader {

    public static String readText(String assetPath, Context context) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing asset, returns an empty string, so a caller can't
            // tell an error from an empty file.
            return "";
        }
    }
}
