/*
 * Returns the hex form of String.hashCode, or an empty string for null. Example: "a" hashes to 97
 * and gives "61". Negative hashes come out as eight hex digits.
 */
package com.xiaomi.onetrack.util;

/**
 * Short hash of a name (the process name), so that the name itself is not sent.
 */
public class HashUtil {

    public static String hash(String value) {
        return value == null ? "" : Integer.toHexString(value.hashCode());
    }
}
