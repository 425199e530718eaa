/*
 * Shared constant for the channel-block code. The array itself stays writable, so code should only
 * read MAGIC, never change its bytes.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

public class ChannelConstants {
	/** The 6 bytes that end a zip comment holding a channel block. */
	public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'V', '1'};
}
