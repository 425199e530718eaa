/*
 * Turns Base64 text into a UTF-8 string. Malformed Base64 makes Base64.decode throw
 * IllegalArgumentException, which is not caught here.
 */
package app.ui.model.util.thread;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Opens the data field of a certification result: Base64 text of a UTF-8 JSON object. */
public class DataDecryptor {
    public static String decrypt(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
