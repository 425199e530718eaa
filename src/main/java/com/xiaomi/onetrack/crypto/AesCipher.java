/*
 * Symmetric encryption helpers built on javax.crypto. A shared KeyGenerator, set up once in the
 * static block, yields random raw keys. encrypt and decrypt run a Cipher over byte arrays with a
 * raw key. The string wrappers turn text keys and payloads into bytes with the platform default
 * charset and exchange ciphertext as URL-safe Base64 without line wrapping, or as hex. Cipher
 * failures are logged through Logger2 and reported as null, while a null plaintext or key in
 * encryptString and bad hex digits surface as runtime exceptions.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class AesCipher {
	/**
	 * Shared by every generateKey call, which relies on the static block having set it.
	 */
	private static KeyGenerator keyGenerator;

	private static final String keySeed;

	private static final String ivSeed;

	private static final String saltSeed;

	static {
		try {
			keyGenerator = KeyGenerator.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 193));
			// Fixes the generated key length at 128 bits, so generateKey returns 16 bytes.
			keyGenerator.init(128);
		} catch (Exception ex) {
			Logger2.error(Logger2.tag(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 217)),
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 10), ex);
		}
		keySeed = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 244);
		ivSeed = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 157);
		saltSeed = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 132);
	}

	/**
	 * Each call produces a fresh random key as raw bytes, in the form that encrypt and decrypt
	 * accept as their key argument.
	 */
	public static byte[] generateKey() {
		SecretKey secretKey = keyGenerator.generateKey();
		return secretKey.getEncoded();
	}

	/**
	 * Shared by decryptBase64 and decryptHex. The text key becomes bytes through stringToBytes,
	 * which uses the default charset just as encryptString does, so a key string round-trips with
	 * encryptBase64 and encryptHex. Any failure, including a null key that SecretKeySpec rejects,
	 * is logged and yields null.
	 */
	private static byte[] decryptWithKey(byte[] textBytes, String key) {
		try {
			byte[] keyBytes = stringToBytes(key);
			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes,
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 153));
			Cipher cipher = Cipher.getInstance(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 170));
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			return cipher.doFinal(textBytes);
		} catch (Exception ex) {
			Logger2.error(Logger2.tag(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 153)),
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 116), ex);
		}
		return null;
	}

	/**
	 * Returns the ciphertext, or null after logging if key setup, cipher setup or doFinal throws,
	 * so callers must check for null.
	 */
	public static byte[] encrypt(byte[] clear, byte[] key) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key,
					u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 23));
			Cipher cipher = Cipher.getInstance(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 110));
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(clear);
		} catch (Exception ex) {
			Logger2.error(Logger2.tag(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 31)),
					u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 2), ex);
		}
		return null;
	}

	/**
	 * Mirror of encrypt. On failure it logs the exception and then a second entry with the
	 * ciphertext and key lengths, for example 32 and 16.
	 */
	public static byte[] decrypt(byte[] encrypted, byte[] key) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key,
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 71));
			Cipher cipher = Cipher.getInstance(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 53));
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			return cipher.doFinal(encrypted);
		} catch (Exception ex) {
			Logger2.error(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 211),
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 15), ex);
			Logger2.error(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 1),
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 104) + encrypted.length
							+ u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 181) + key.length);

			return null;
		}
	}

	/**
	 * Uses the platform default charset. A null input gives null, which then makes SecretKeySpec
	 * throw inside decryptWithKey's try.
	 */
	private static byte[] stringToBytes(String text) {
		if (text != null) {
			return text.getBytes();
		}
		return null;
	}

	/**
	 * Each pair of hex digits becomes one byte as high*16 + low: "1f" gives 1*16+15 = 31, and "ff"
	 * gives 255, which the cast stores as -1. An odd trailing digit is dropped, so "abc" yields
	 * one byte. Null or empty input yields null, and a non-hex character throws
	 * NumberFormatException out of this method uncaught.
	 */
	private static byte[] hexToBytes(String hex) {
		if (hex != null && hex.length() >= 1) {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < hex.length() / 2; i++) {
				bytes[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 1), 16) * 16 + Integer
						.parseInt(hex.substring(2 * i + 1, 2 * i + 2), 16));
			}
			return bytes;
		}
		return null;
	}

	public static String decryptBase64(String src, String key) {
		// Flag 10 is Base64.URL_SAFE (8) | Base64.NO_WRAP (2), matching the output of
		// encryptBase64.
		byte[] encrypted = Base64.decode(src, 10);
		byte[] result = decryptWithKey(encrypted, key);
		return result == null ? null : new String(result);
	}

	public static String encryptBase64(String content, String key) {
		byte[] result = encryptString(content, key);
		return result == null ? null : Base64.encodeToString(result, 10);
	}

	public static String hashSortedChars(String original) {
		try {
			// Concatenation also turns a null argument into the text "null" instead of throwing.
			String text = original + RsaKeyHelper.EMPTY;
			char[] chars = text.toCharArray();
			// Orders the characters ascending before hashing them
			for (int i = 0; i < chars.length; i++) {
				for (int j = 0; j < chars.length - 1; j++) {
					if (chars[i] < chars[j]) {
						char temp = chars[i];
						chars[i] = chars[j];
						chars[j] = temp;
					}
				}
			}
			// Example: "ba" becomes "ab", because at i=1, j=0 the two chars swap, so "ba" and "ab"
			// give the same digest.
			return DigestUtils.hexDigestOf(new String(chars));
		} catch (Exception ex) {
			Logger2.error(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 60),
					"" + u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 25));

			// Any failure is logged and reported as an empty string, not null.
			return "";
		}
	}

	/**
	 * Non-hex input throws from hexToBytes. Null or empty input gives a null array, which fails at
	 * doFinal inside decryptWithKey, so the result is null.
	 */
	public static String decryptHex(String strHex, String key) {
		byte[] encrypted = hexToBytes(strHex);
		byte[] result = decryptWithKey(encrypted, key);
		return result == null ? null : new String(result);
	}

	/**
	 * Not wrapped in a try: a null string or key throws NullPointerException to the caller, while
	 * cipher failures come back as null from encrypt.
	 */
	private static byte[] encryptString(String string, String key) {
		byte[] clearText = string.getBytes();
		byte[] keyBytes = key.getBytes();
		return encrypt(clearText, keyBytes);
	}

	public static String encryptHex(String content, String key) {
		byte[] result = encryptString(content, key);
		return result == null ? null : DigestUtils.toHex(result, true);
	}
}
