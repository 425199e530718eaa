package app.sdk.core.util.tools;

import android.util.Base64;

/**
 * Encodes request parameters for a URL.
 */
public class AppConfig {

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
