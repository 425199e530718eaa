/*
 * Embeds an encrypted channel string in a zip archive's end-of-central-directory comment, and
 * reads, removes or hashes around it. Writing appends a block (ciphertext, 2-byte little-endian
 * ciphertext length, 6-byte magic) after any existing comment and raises the comment length field
 * to cover it. Reading works backwards from the file end: it checks the trailing magic, reads the
 * length before it, then decrypts the bytes before that. Removal lowers the comment length again
 * and truncates the block, and computeDigest hashes the archive as it would look without the
 * block.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.xiaomi.ad.common.io.StreamUtils;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipFormatException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringprotect.runtime.text.decoder.impl.FeeInfo;
import stringprotect.runtime.text.decoder.impl.StringDecoder;

/**
 * The channel block is stored in the zip comment as: encrypted data,
 * a 2-byte little-endian data length and a 6-byte magic.
 */
public class ChannelComment {
	/**
	 * In this class these section fields are only read by toString; none of the static methods set
	 * them.
	 */
	public ApkSection header;
	public ApkSection signature;
	public ApkSection centralDirectory;
	public ApkSection trailer;

	/**
	 * Reads the last 6 bytes as the magic, the 2 bytes before them as the ciphertext length, and
	 * that many bytes before the length as ciphertext, then decrypts and decodes them to a String.
	 * It throws when the magic is absent or the length is zero or negative, and the file is closed
	 * in every case.
	 */
	public static String readChannel(File file) throws Exception {
		RandomAccessFile raf = null;

		String channel;
		try {
			raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 11));
			long length = raf.length();
			byte[] tail = new byte[6];
			long magicOffset = length - 6L;
			raf.seek(magicOffset);
			raf.readFully(tail);
			if (!isMagic(tail)) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 73));
			}

			long sizeOffset = magicOffset - 2L;
			raf.seek(sizeOffset);
			short size = readLittleEndianShort(raf);
			if (size <= 0) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 242));
			}

			// For a 32-byte ciphertext in a 1000-byte file, the magic is at 994, the length at
			// 992, and the ciphertext is read from 960.
			raf.seek(sizeOffset - size);
			byte[] encrypted = new byte[size];
			raf.readFully(encrypted);
			byte[] decrypted = decrypt(encrypted);
			channel = new String(decrypted, FeeInfo.decode(new byte[]{}, 49));
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
		return channel;
	}

	/**
	 * Returns null when no channel block with a positive length is present. Otherwise it returns
	 * the hex digest, under the given algorithm, of the archive bytes with the block left out and
	 * the comment length restored.
	 */
	public static String computeDigest(String path, String algorithm) throws IOException, NoSuchAlgorithmException {
		RandomAccessFile raf = new RandomAccessFile(path, StringDecoder.decode(new byte[]{}, 98));
		try {
			long length = raf.length();
			byte[] tail = new byte[6];
			long magicOffset = length - 6L;
			raf.seek(magicOffset);
			raf.readFully(tail);
			if (isMagic(tail)) {
				raf.seek(magicOffset - 2L);
				short size = readLittleEndianShort(raf);
				if (size > 0) {
					ApkSection eocd = EndOfCentralDirectory.findEndOfCentralDirectory(raf);
					// The original comment length is the stored length minus the block (ciphertext
					// plus 2 length bytes plus 6 magic bytes). For example, a stored 50 with a
					// 32-byte ciphertext gives 10.
					int commentLength = EndOfCentralDirectory.readUnsignedShort((ByteBuffer) eocd.getFirst(), 20) - (size + 6 + 2);
					long position = 0L;
					raf.seek(0L);
					MessageDigest digest = MessageDigest.getInstance(algorithm);
					byte[] buffer = new byte[8192];
					// Hash everything before the comment length field, then the comment length and comment without the channel block
					long end = (Long) eocd.getSecond() + 20L;
					// Reads in chunks of at most 8192 bytes; an early end of file stops the loop
					// instead of throwing.
					while (position < end) {
						long chunk = end - position;
						if (chunk > 8192L) {
							chunk = 8192L;
						}
						int read = raf.read(buffer, 0, (int) chunk);
						if (read == -1) {
							break;
						}
						position += (long) read;
						digest.update(buffer, 0, read);
					}
					// Feeds the restored length low byte first, matching the little-endian layout
					// of the zip field it replaces.
					digest.update((byte) commentLength);
					digest.update((byte) (commentLength >> 8));
					// The original comment is taken from the record buffer, where the comment
					// starts 22 bytes in, so the appended block is never hashed.
					digest.update(((ByteBuffer) eocd.getFirst()).array(), ((ByteBuffer) eocd.getFirst()).arrayOffset() + 22, commentLength);
					return StreamUtils.bytesToHex(digest.digest());
				}
			}
			return null;
		} finally {
			raf.close();
		}
	}

	/**
	 * Returns a signed value, so a stored length above 32767 comes back negative and the callers'
	 * size <= 0 checks reject it; the bytes 0x34 0x12 give 0x1234.
	 */
	private static short readLittleEndianShort(DataInput input) throws IOException {
		byte[] bytes = new byte[2];
		input.readFully(bytes);
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getShort(0);
	}

	/**
	 * Only the low 16 bits of value are written, low byte first.
	 */
	private static void writeLittleEndianShort(int value, DataOutput output) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short) value);
		output.write(buffer.array());
	}

	/**
	 * Rejects a missing file or a null or empty channel. It encrypts before opening the file, so
	 * an encryption failure leaves the file untouched, and it refuses archives with a Zip64
	 * locator. When the archive has a comment and already ends with the magic, nothing is written.
	 */
	public static void writeChannel(File file, String channel) throws Exception {
		if (file == null || !file.exists() || !file.isFile() || channel == null || channel.isEmpty()) {
			throw new Exception(FeeInfo.decode(new byte[]{}, 81) + file
					+ StringDecoder.decode(new byte[]{}, 202) + channel);
		}
		byte[] encrypted = encrypt(channel);
		ApkSection eocd;
		if (file != null && file.exists() && file.isFile()) {
			RandomAccessFile reader = new RandomAccessFile(file, FeeInfo.decode(new byte[]{}, 208));
			try {
				eocd = EndOfCentralDirectory.findEndOfCentralDirectory(reader);
				if (EndOfCentralDirectory.hasZip64Locator(reader, ((Long) eocd.getSecond()).longValue())) {
					throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 161));
				}
			} finally {
				reader.close();
			}
		} else {
			eocd = null;
		}
		// An end of central directory record without a comment is 22 bytes long
		if (((ByteBuffer) eocd.getFirst()).remaining() == 22) {
			RandomAccessFile writer = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 242));
			// Overwrites the zero comment length held in the last two bytes; a 32-byte ciphertext
			// sets it to 40 and appends 40 bytes.
			writer.seek(file.length() - 2L);
			int blockLength = encrypted.length + 2;
			writeLittleEndianShort(blockLength + 6, writer);
			writer.write(encrypted);
			writeLittleEndianShort(encrypted.length, writer);
			writer.write(ChannelConstants.MAGIC);
			writer.close();
			return;
		}
		if (!hasMagic(file)) {
			// Append the channel block after the existing comment
			int commentLength = EndOfCentralDirectory.readUnsignedShort((ByteBuffer) eocd.getFirst(), 20);
			// With a 10-byte comment and a 32-byte ciphertext, the length field becomes 50 and the
			// block is written right after the existing comment.
			int blockLength = encrypted.length + commentLength + 2;
			RandomAccessFile writer = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 182));
			writer.seek((Long) eocd.getSecond() + 22L - 2L);
			writeLittleEndianShort(blockLength + 6, writer);
			writer.seek((Long) eocd.getSecond() + 22L + commentLength);
			writer.write(encrypted);
			writeLittleEndianShort(encrypted.length, writer);
			writer.write(ChannelConstants.MAGIC);
			writer.close();
		}
	}

	/**
	 * Encodes text with the named charset and encrypts it with a key parsed from hex, which must
	 * be exactly 16 bytes. Any failure, including these key checks, is rethrown wrapped with the
	 * original exception as cause.
	 */
	public static byte[] encrypt(String text) throws Exception {
		try {
			byte[] key = hexToBytes(FeeInfo.decode(new byte[]{}, 151));
			if (key == null) {
				System.out.print(FeeInfo.decode(new byte[]{}, 53));
				throw new Exception(StringDecoder.decode(new byte[]{}, 88));
			}

			if (key.length != 16) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 28));
			}

			SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 73));
			Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 244));
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			return cipher.doFinal(text.getBytes(FeeInfo.decode(new byte[]{}, 225)));
		} catch (Exception e) {
			System.out.println(FeeInfo.decode(new byte[]{}, 98));
			throw new Exception(StringDecoder.decode(new byte[]{}, 149), e);
		}
	}

	/**
	 * Reverse of encrypt, with the same 16-byte key requirement and failure wrapping; readChannel
	 * relies on it to turn the stored bytes back into text.
	 */
	public static byte[] decrypt(byte[] data) throws Exception {
		try {
			byte[] key = hexToBytes(StringDecoder.decode(new byte[]{}, 123));
			if (key == null) {
				System.out.print(StringDecoder.decode(new byte[]{}, 103));
				throw new Exception(FeeInfo.decode(new byte[]{}, 226));
			}

			if (key.length != 16) {
				throw new Exception(FeeInfo.decode(new byte[]{}, 140));
			}

			SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 114));
			Cipher cipher = Cipher.getInstance(FeeInfo.decode(new byte[]{}, 53));
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return cipher.doFinal(data);
		} catch (Exception e) {
			System.out.println(StringDecoder.decode(new byte[]{}, 99));
			throw new Exception(StringDecoder.decode(new byte[]{}, 50), e);
		}
	}

	/**
	 * Requires a trailing magic and a positive length, then lowers the comment length by the block
	 * size and truncates that many bytes from the end. This returns the archive to its layout
	 * before writeChannel. It returns true on success and throws on every failure.
	 */
	public static boolean removeChannel(File file) throws Exception {
		if (file == null || !file.exists() || !file.isFile()) {
			throw new Exception(StringDecoder.decode(new byte[]{}, 16) + file);
		}
		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile(file, FeeInfo.decode(new byte[]{}, 2));
			long length = raf.length();
			byte[] tail = new byte[6];
			long magicOffset = length - 6L;
			raf.seek(magicOffset);
			raf.readFully(tail);
			if (!isMagic(tail)) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 174));
			}

			long sizeOffset = magicOffset - 2L;
			raf.seek(sizeOffset);
			short size = readLittleEndianShort(raf);
			if (size <= 0) {
				throw new Exception(FeeInfo.decode(new byte[]{}, 115));
			}

			// Set the zip comment length back to the original comment's and cut off the channel block
			ApkSection eocd = EndOfCentralDirectory.findEndOfCentralDirectory(raf);
			raf.seek((Long) eocd.getSecond() + 20L);
			// The block size is the ciphertext length plus 8: a 32-byte ciphertext removes 40
			// bytes and turns a stored length of 50 back into 10.
			writeLittleEndianShort(EndOfCentralDirectory.readUnsignedShort((ByteBuffer) eocd.getFirst(), 20) - (size + 6 + 2), raf);
			raf.setLength(file.length() - (size + 6 + 2));
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
		return true;
	}

	/**
	 * Compares exactly six bytes against ChannelConstants.MAGIC; an array of any other length is
	 * not a match.
	 */
	private static boolean isMagic(byte[] bytes) {
		if (bytes.length != 6) {
			return false;
		}
		byte[] magic = ChannelConstants.MAGIC;
		for (int i = 0; i < 6; i++) {
			if (bytes[i] != magic[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null for an odd-length string; otherwise each pair of characters is parsed as base
	 * 16, so "0a1F" gives bytes 0x0a and 0x1f. Non-hex characters throw NumberFormatException.
	 */
	public static byte[] hexToBytes(String hex) {
		int length = hex.length();
		if (length % 2 == 1) {
			return null;
		}
		int size = length / 2;
		byte[] bytes = new byte[size];

		for (int i = 0; i != size; i++) {
			int start = i << 1;
			bytes[i] = (byte) Integer.parseInt(hex.substring(start, start + 2), 16);
		}

		return bytes;
	}

	/**
	 * Performs the same removal as removeChannel, but first reads and decrypts the channel. A
	 * block that cannot be decrypted therefore throws before the file is modified.
	 */
	public static boolean removeChannelVerified(File file) throws Exception {
		if (file == null || !file.exists() || !file.isFile()) {
			throw new Exception(StringDecoder.decode(new byte[]{}, 232) + file);
		}
		readChannel(file);
		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 2));
			long length = raf.length();
			byte[] tail = new byte[6];
			long magicOffset = length - 6L;
			raf.seek(magicOffset);
			raf.readFully(tail);
			if (!isMagic(tail)) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 208));
			}

			long sizeOffset = magicOffset - 2L;
			raf.seek(sizeOffset);
			short size = readLittleEndianShort(raf);
			if (size <= 0) {
				throw new Exception(StringDecoder.decode(new byte[]{}, 193));
			}

			ApkSection eocd = EndOfCentralDirectory.findEndOfCentralDirectory(raf);
			raf.seek((Long) eocd.getSecond() + 20L);
			writeLittleEndianShort(EndOfCentralDirectory.readUnsignedShort((ByteBuffer) eocd.getFirst(), 20) - (size + 6 + 2), raf);
			raf.setLength(file.length() - (size + 6 + 2));
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
		return true;
	}

	// Reports whether the archive holds both the named entry and an entry matching the pattern
	public static boolean hasJarEntry(File file) {
		try {
			JarFile jarFile = new JarFile(file);
			JarEntry namedEntry = jarFile.getJarEntry(FeeInfo.decode(new byte[]{}, 82));
			Enumeration<JarEntry> entries = jarFile.entries();
			JarEntry matchedEntry = null;

			while (entries.hasMoreElements()) {
				JarEntry candidate = entries.nextElement();
				// Only the first entry whose name matches is kept; the loop stops there.
				if (candidate.getName().matches(StringDecoder.decode(new byte[]{}, 95))) {
					matchedEntry = jarFile.getJarEntry(candidate.getName());
					break;
				}
			}
			jarFile.close();

			if (namedEntry != null && matchedEntry != null) {
				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks only the trailing six bytes; it neither validates the length field nor decrypts
	 * anything.
	 */
	private static boolean hasMagic(File file) throws IOException {
		RandomAccessFile raf = null;

		boolean found;
		try {
			raf = new RandomAccessFile(file, FeeInfo.decode(new byte[]{}, 170));
			long length = raf.length();
			byte[] tail = new byte[6];
			raf.seek(length - 6L);
			raf.readFully(tail);
			found = isMagic(tail);
		} finally {
			if (raf != null) {
				raf.close();
			}
		}

		return found;
	}

	@Override
	public String toString() {
		return StringDecoder.decode(new byte[]{}, 166) + this.header
				+ StringDecoder.decode(new byte[]{}, 204) + this.signature
				+ StringDecoder.decode(new byte[]{}, 198) + this.centralDirectory
				+ StringDecoder.decode(new byte[]{}, 61) + this.trailer;
	}
}
