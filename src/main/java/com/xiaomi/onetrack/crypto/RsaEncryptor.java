/*
 * Encrypts bytes with an RSA public key, taken either from a key string supplied by
 * u8975u8975u77d8u8070u77d8 or from X.509-encoded bytes the caller passes in. encryptBytes builds
 * its key in publicKeyFromString, which Base64-decodes the string and picks a KeyFactory by API
 * level, and it rethrows any failure after logging it. encryptWithKey builds its key in
 * parsePublicKey and returns null on failure instead. Both encrypt the whole input in one doFinal
 * call, so input longer than the key and padding allow makes the call fail.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class RsaEncryptor {

    private static final String signAlgorithm = null;
    private static final String keyAlgorithm = null;
    private static final String cipherMode = null;
    private static final String providerName = null;

    public static final String publicKeyPem = null;

    /**
     * Logs and then rethrows any failure, unlike encryptWithKey, which swallows it.
     */
    public static byte[] encryptBytes(byte[] input) throws Exception {
        byte[] output = null;
        try {
            RSAPublicKey pk = publicKeyFromString(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 37));
            // Both the transformation and the provider are named here, so the call throws if that
            // provider is not installed.
            Cipher cipher = Cipher.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 229), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 221));
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            output = cipher.doFinal(input);
        } catch (Exception e) {
            Logger2.logException(Logger2.makeTag(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 25)), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 9), e);
            throw e;
        }
        return output;
    }

    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        return (RSAPublicKey) KeyFactory.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 214)).generatePublic(spec);
    }

    private static RSAPublicKey publicKeyFromString(String publicKeyString) throws Exception {
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, the form
        // X509EncodedKeySpec expects.
        final byte[] encoded = Base64Util.decode(publicKeyString);
        final KeyFactory keyFactory;
        // Older releases need an explicitly named provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 85));
        } else {
            keyFactory = KeyFactory.getInstance(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 91), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 25));
        }
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Returns null instead of throwing when the key bytes cannot be parsed, the cipher is
     * unavailable or encryption fails, so callers must check for null.
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        byte[] output = null;
        try {
            RSAPublicKey pk = parsePublicKey(keyBytes);
            // Only the transformation is named, so the platform chooses the provider, unlike in
            // encryptBytes.
            Cipher cipher = Cipher.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 153));
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            output = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 5), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 52), e);
        }
        return output;
    }
}
