/*
 * Checked base exception for archive errors, carrying only a message.
 */
package com.xiaomi.gamecenter.channel.st.zip;

/** An archive the channel code cannot read or change. */
public class ArchiveException extends Exception {
	public ArchiveException(String message) {
		super(message);
	}
}
