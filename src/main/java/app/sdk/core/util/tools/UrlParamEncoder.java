/*
 * Base64-encodes text with the URL-safe alphabet and no line breaks, using the platform's default
 * charset.
 */
package app.sdk.core.util.tools;

import android.util.Base64;

/**
 * Encodes request parameters for a URL.
 */
public class UrlParamEncoder {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
