/*
 * Pairs a buffer with the file offset it was read from. readSections opens the APK read-only and
 * finds the end of central directory record from its comment length. It reads the central
 * directory offset from that record, reads the signing block that ends there, and then reads the
 * other three byte ranges into little-endian buffers. All four sections are returned together in a
 * ChannelComment.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.xiaomi.gamecenter.channel.frs.BlockFormatException;
import com.xiaomi.gamecenter.channel.frs.SigningBlock;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * A part of an APK: its bytes (first) and the file offset they were read from (second).
 */
public class ApkSection {
	private final ByteBuffer first;
	/**
	 * Boxed so that getSecond can return it as an Object, which callers cast back to Long.
	 */
	private final Long second;

	private ApkSection(ByteBuffer first, Long second) {
		this.first = first;
		this.second = second;
	}

	public static ApkSection create(ByteBuffer first, long second) {
		return new ApkSection(first, second);
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}

	/**
	 * Reads the four parts of an APK: the entries before the signing block, the signing block,
	 * the central directory and the end of central directory record.
	 */
	public static ChannelComment readSections(File apk) throws BlockFormatException, IOException {
		try (FileChannel channel = FileChannel.open(apk.toPath(), StandardOpenOption.READ)) {
			long commentLength = SigningBlock.findCommentLength(channel);
			long centralDirOffset = SigningBlock.readCentralDirectoryOffset(channel, commentLength);
			// The end record is 22 bytes plus its comment and ends the file. For example, a
			// 10,000-byte file with a 6-byte comment puts it at 9,972.
			long eocdOffset = channel.size() - commentLength - 22;
			ChannelComment sections = new ChannelComment();
			// The signing block's buffer is rewound so it reads from its first byte. Its offset
			// marks where the entries section ends.
			sections.signature = SigningBlock.read(channel, centralDirOffset);
			((ByteBuffer) sections.signature.getFirst()).rewind();
			sections.header = read(channel, 0L, (Long) sections.signature.getSecond());
			sections.centralDirectory = read(channel, centralDirOffset, eocdOffset);
			sections.trailer = read(channel, eocdOffset, channel.size());
			return sections;
		}
	}

	private static ApkSection read(FileChannel channel, long start, long end) throws IOException {
		// The whole range goes into one heap buffer, so its length must fit in an int.
		ByteBuffer buffer = ByteBuffer.allocate((int) (end - start));
		// ZIP structures store numbers little-endian.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		channel.position(start);
		// read may fill less than asked, so it loops until the buffer is full. At end of file the
		// buffer stays partly filled.
		while (buffer.hasRemaining() && channel.read(buffer) != -1) {
		}
		// Flipping sets the limit to the bytes read and the position to 0, so readers start at the
		// section's first byte.
		buffer.flip();
		return create(buffer, start);
	}
}
