/*
 * Turns a byte array into the lowercase hex text of its digest, two characters per digest byte; it
 * returns null for null input or when getting the algorithm or hashing throws.
 */
package Item.lib.lib.lib.lib.lib;

import java.security.MessageDigest;

public final class Md5Util {

    public static String md5Hex(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        String hash = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            md5.update(buffer);
            StringBuffer hex = new StringBuffer();
            byte[] digest = md5.digest();
            int value;
            for (int i = 0; i < digest.length; i++) {
                value = digest[i];
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example 0xF0
                // reads as -16 and becomes 240, giving "f0".
                if (value < 0)
                    value += 256;
                // toHexString drops leading zeros, so values below 16 get a "0" pad: 10 becomes
                // "0a".
                if (value < 16)
                    hex.append("0");
                hex.append(Integer.toHexString(value));
            }
            hash = hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hash;
    }
}
