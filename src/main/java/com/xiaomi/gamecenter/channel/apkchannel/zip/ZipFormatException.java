/*
 * Thrown for zip or APK structure the channel code cannot handle; as an ArchiveException, a catch
 * of that type also gets it.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

import com.xiaomi.gamecenter.channel.st.zip.ArchiveException;

/** A zip or APK whose structure is malformed or not supported. */
public class ZipFormatException extends ArchiveException {
	public ZipFormatException(String message) {
		super(message);
	}
}
