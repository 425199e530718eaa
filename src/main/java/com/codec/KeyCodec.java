/*
 * Identity mapping: decode returns the key exactly as given, including null.
 */
package com.codec;

/**
 * Slot keys as the native ad containers know them; the keys are used as they are.
 */
public class KeyCodec {
    public static String decode(String key) {
        return key;
    }
}
