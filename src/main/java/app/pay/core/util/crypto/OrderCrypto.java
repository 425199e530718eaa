/*
 * Base64-encodes the JSON with the URL-safe alphabet and no line breaks, using the platform's
 * default charset for the bytes.
 */
package app.pay.core.util.crypto;

import android.util.Base64;

/**
 * Encodes an order request's JSON for the URL it is sent with.
 */
public class OrderCrypto {
    public static String baseAttached(String json) {
        return Base64.encodeToString(json.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
