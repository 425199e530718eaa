/*
 * Turns text or bytes into message digests and renders them as hex strings. The String overloads
 * encode text with a charset name from u8975u8975u77d8u8070u77d8 or
 * u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2. They hash through one of the private digest
 * factories and pass the raw digest to toHex, which turns each byte into two characters in
 * encodeHex. Each call builds a new MessageDigest through getMessageDigest, so calls share no
 * digest state. hexDigest takes its own path, formatting the digest through BigInteger and logging
 * failures instead of throwing them.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class DigestUtils {

    private static final String defaultCharset = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 167);

    /**
     * Indexed by a nibble value from 0 to 15; encodeHex reads two entries per byte.
     */
    private static final char[] hexDigitsLower = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static final char[] hexDigitsUpper = { '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };


    /**
     * Null or empty text returns an empty string without hashing. Other text is encoded with the
     * platform default charset, unlike the String overloads below, which name a charset, so
     * non-ASCII text can hash differently on the two paths.
     */
    public static String hexDigestOf(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return hexDigest(text.getBytes());
    }

    /**
     * Null data, or any exception while hashing or formatting, leaves the result as the empty
     * string.
     */
    public static String hexDigest(byte[] data) {
        String hex = "";
        if (data != null) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 233));
                digest.update(data);
                // Signum 1 reads the digest as an unsigned magnitude, so a first byte of 0x80 or
                // above does not produce a negative number.
                BigInteger number = new BigInteger(1, digest.digest());
                hex = String.format(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 116), number);
            } catch (Exception e) {
                Logger2.logError(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 125), u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 130)+e);
            }

        }
        return hex.toLowerCase();
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked RuntimeException that carries
     * only the message, so the digest factories below need no throws clause.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] sha1Bytes(byte[] data) {
        return sha1Digest().digest(data);
    }

    public static String sha1Hex(byte[] data) {
        return toHex(sha1Bytes(data), true);
    }

    private static MessageDigest md5Digest() {
        return getMessageDigest(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 72));
    }

    private static MessageDigest sha1Digest() {
        return getMessageDigest(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 28));
    }

    private static MessageDigest sha256Digest() {
        return getMessageDigest(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 29));
    }

    public static String sha1Hex(String data) {
        return toHex(sha1Bytes(data), true);
    }

    public static String md5Hex(String data) {
        return toHex(md5Bytes(data), true);
    }

    public static String md5Hex(byte[] data) {
        return toHex(md5Bytes(data), true);
    }

    public static String sha256Hex(String data) {
        return toHex(sha256Bytes(data), true);
    }

    public static byte[] md5Bytes(String data) {
        return md5Bytes(getBytes(data, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 150)));
    }

    public static byte[] sha256Bytes(String data) {
        return sha256Digest().digest(getBytes(data, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 45)));
    }

    public static byte[] sha1Bytes(String data) {
        return sha1Bytes(getBytes(data, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 108)));
    }

    public static byte[] md5Bytes(byte[] data) {
        return md5Digest().digest(data);
    }

    /**
     * Returns null both for null data and for an unsupported charset name, so the caller cannot
     * tell the two cases apart.
     */
    private static byte[] getBytes(String data, String charset) {
        if (data == null) return null;
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String toHex(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? hexDigitsLower : hexDigitsUpper));
    }

    /**
     * Writes two characters per byte, high nibble first; empty data gives an empty array. Masking
     * with 0xF0 before the unsigned shift drops the sign bits a negative byte gains when widened
     * to int. For example, byte 0xA7 becomes int 0xFFFFFFA7, masks to 0xA0 and shifts to 10,
     * giving 'a'; the 0x0F mask gives 7, so the pair is "a7".
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

}
