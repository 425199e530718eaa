/*
 * Wraps Android Base64 with NO_WRAP so encoded values hold no line breaks. It also creates a
 * 16-byte random secret on first use and keeps it in PrefsStore as Base64, where later calls read
 * it back.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.PrefsStore;

import java.security.SecureRandom;

/**
 * Base64 without line breaks, and the local secret that keys the stored events: made once,
 * then kept in the settings so that stored events stay readable across runs.
 */
public class Base64Util {
    private static final int SECRET_SIZE = 16;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * Synchronized so that two first callers can't each make and store a different secret. Later
     * calls just decode the stored string.
     */
    public static synchronized byte[] getSecret() {
        String stored = PrefsStore.getLocalSecret();
        if (!stored.isEmpty()) {
            return decode(stored);
        }
        byte[] secret = new byte[SECRET_SIZE];
        new SecureRandom().nextBytes(secret);
        // The secret is stored before it is returned, and setLocalSecret writes with commit, so it
        // is on disk before any data is keyed with it.
        PrefsStore.setLocalSecret(encode(secret));
        return secret;
    }
}
