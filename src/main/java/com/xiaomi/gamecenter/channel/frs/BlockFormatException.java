/*
 * Signals a malformed signing block; any catch of ArchiveException also receives it.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.st.zip.ArchiveException;

/** An APK signing block that is malformed. */
public class BlockFormatException extends ArchiveException {
	public BlockFormatException(String message) {
		super(message);
	}
}
