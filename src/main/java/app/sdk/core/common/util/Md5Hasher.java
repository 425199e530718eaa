package app.sdk.core.common.util;

import java.security.MessageDigest;

public final class Md5Hasher {

    private Md5Hasher() {
    }

    /** Lower-case hex MD5 of text; "" if it cannot be taken. */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
