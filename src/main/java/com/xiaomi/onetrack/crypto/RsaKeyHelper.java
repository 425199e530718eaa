/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in a platform KeyStore, creating
 * the pair on first use. Both public methods are synchronized: each loads the store and calls
 * ensureKeyPair, then either encrypts with the certificate's public key or decrypts with the
 * stored private key. Ciphertext is exchanged as Base64 with DEFAULT flags. ensureKeyPair picks a
 * creation path by API level: nothing below 18, KeyPairGeneratorSpec on 18 to 22, and a
 * reflectively built spec from 23 on. Creation errors are logged and swallowed, while keystore and
 * cipher errors in the public methods propagate to the caller.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class RsaKeyHelper {
	/**
	 * Built by emptyString, and appended by AesCipher.hashSortedChars to its input.
	 */
	public static final String EMPTY = emptyString();

	private static final String keyAlias = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 104);

	private static final String rsaTransformation = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 50);

	/**
	 * Alias that decryptWithRsa uses to fetch the private key, whereas encryptWithRsa and
	 * ensureKeyPair get their alias from separate helper calls.
	 */
	private static final String keyStoreAlias = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 63);

	private static final String keyStoreType = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 140);

	/**
	 * Returns null rather than throwing when no certificate exists under the looked-up alias. This
	 * happens on API levels below 18, where ensureKeyPair creates nothing, or when key creation
	 * failed.
	 */
	public static synchronized String encryptWithRsa(Context context, String data) throws Exception {
		Cipher cipher = Cipher.getInstance(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 194));
		KeyStore ks = KeyStore.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 124));
		// KeyStore.load(null) initialises a store that needs no input stream. Without it,
		// containsAlias, getCertificate and getKey throw KeyStoreException.
		ks.load(null);
		// Must run after load, since it calls containsAlias on this store.
		ensureKeyPair(context, ks);
		Certificate certificate = ks.getCertificate(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 124));
		String value = null;
		if (certificate != null) {
			cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
			// DEFAULT Base64 output may contain line breaks, which the DEFAULT decode in
			// decryptWithRsa accepts.
			value = Base64.encodeToString(
					cipher.doFinal(data.getBytes(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 36))), Base64.DEFAULT);
		}
		return value;
	}

	/**
	 * Unlike encryptWithRsa there is no certificate check here: if no private key exists, getKey
	 * returns null and cipher.init throws to the caller.
	 */
	public static synchronized String decryptWithRsa(Context context, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 103));
		KeyStore ks = KeyStore.getInstance(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 250));
		ks.load(null);
		ensureKeyPair(context, ks);
		cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) ks.getKey(keyStoreAlias, null));
		byte[] decryptedData = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
		return new String(decryptedData, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 129));
	}

	/**
	 * Decoding zero bytes gives an empty result in any charset. If the charset lookup throws, the
	 * message is logged and the initial value is kept.
	 */
	private static String emptyString() {
		String value = "";
		try {
			value = new String(new byte[0], u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 66));
		} catch (Exception ex) {
			Logger2.error(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 235), ex.getMessage());
		}
		return value;
	}

	/**
	 * Runs only when the alias is missing, so an existing pair is reused across calls. Any
	 * Throwable, including a LinkageError from the reflective path, is logged and swallowed, and
	 * the callers then find no key.
	 */
	private static void ensureKeyPair(Context context, KeyStore keyStore) {
		try {
			if (!keyStore.containsAlias(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 226))) {
				int currentVersion = Build.VERSION.SDK_INT;
				// Below API 18 (JELLY_BEAN_MR2) no pair is created at all.
				if (currentVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					return;
				}
				// API 18 to 22 use KeyPairGeneratorSpec, and 23 (M) and up use the reflective
				// builder.
				if (currentVersion < Build.VERSION_CODES.M)
					createKeyPairLegacy(context);
				else {
					createKeyPairReflective();
				}
			}
		} catch (Throwable t) {
			Logger2.error(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 96),
					u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 246), t);
		}
	}

	private static void createKeyPairLegacy(Context context)
			throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		// The certificate is valid from now until one year later, and its subject and serial 1337
		// are fixed.
		Calendar start = new GregorianCalendar();
		Calendar end = new GregorianCalendar();
		end.add(Calendar.YEAR, 1);

		KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
				.setAlias(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 131))
				.setSubject(new X500Principal(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 124)))
				.setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime())
				.build();

		// Takes an algorithm and a provider name, both from helper calls.
		KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(
				u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 195),
				u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 61));

		kpGenerator.initialize(spec);
		// The returned pair is discarded. Later calls reach it only through the KeyStore, so this
		// relies on the provider persisting it under the spec's alias.
		kpGenerator.generateKeyPair();
	}

	// Builds the key spec through reflection on newer platform versions
	private static void createKeyPairReflective()
			throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException,
			InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException,
			NoSuchAlgorithmException, LinkageError {
		// A missing class throws ClassNotFoundException, which ensureKeyPair logs.
		Class builderClass = Class.forName(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 57));
		if (builderClass != null) {
			// Public constructor taking a String and an int, called below with a helper-supplied
			// name and the combined flags.
			Constructor constructor = builderClass.getConstructor(new Class[] { String.class, int.class });

			Class keyProperties = Class.forName(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 154));

			int purposeEncrypt = keyProperties
					.getDeclaredField(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 66)).getInt(null);
			int purposeDecrypt = keyProperties
					.getDeclaredField(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 174)).getInt(null);
			// Bitwise OR, so the builder receives both int flags read from the two static fields.
			int purposes = purposeEncrypt | purposeDecrypt;

			Object builder = constructor.newInstance(
					new Object[] { u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 206), Integer.valueOf(purposes) });

			// Invokes a String[] method on the builder with two values read from static String
			// fields.
			builderClass.getMethod(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 76), new Class[] { String[].class }).invoke(builder, new Object[] {
					new String[] { (String) keyProperties.getDeclaredField(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 96)).get(null),
							(String) keyProperties.getDeclaredField(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 96)).get(null) } });

			// Same pattern, this time with a single value.
			builderClass.getMethod(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 202), new Class[] { String[].class }).invoke(builder, new Object[] {
					new String[] { (String) keyProperties.getDeclaredField(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 34)).get(null) } });

			// The no-argument method returns the spec object passed to initialize below.
			Object spec = builderClass.getMethod(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 161), new Class[0]).invoke(builder, new Object[0]);

			Class keyPairGeneratorClass = Class.forName(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 195));
			if (keyPairGeneratorClass != null) {
				Method getInstance = keyPairGeneratorClass.getMethod(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 122),
						new Class[] { String.class, String.class });

				// A static method, so it is invoked with a null receiver.
				KeyPairGenerator keyPairGenerator = (KeyPairGenerator) getInstance.invoke(null, new Object[] {
						u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 89),
						u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 245) });

				Method initialize = keyPairGeneratorClass.getMethod(
						u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 237),
						new Class[] { AlgorithmParameterSpec.class });

				// Invoked reflectively with the spec typed as AlgorithmParameterSpec, so a
				// rejected spec surfaces as InvocationTargetException.
				initialize.invoke(keyPairGenerator, new Object[] { spec });

				// As in createKeyPairLegacy, the pair is discarded and kept only by the store.
				keyPairGenerator.generateKeyPair();
			}
		}
	}
}
