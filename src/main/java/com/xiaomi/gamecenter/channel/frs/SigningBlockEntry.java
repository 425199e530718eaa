/*
 * Wraps one id and its little-endian value for writing into a signing block, and offers a helper
 * that passes an APK to EntryRemover as both source and destination to strip the entry with id
 * 1296648281.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import com.xiaomi.gamecenter.channel.st.zip.ArchiveException;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;

/** One id-value entry of an APK signing block; its value is little-endian. */
public class SigningBlockEntry {
    private final int id;
    private final ByteBuffer data;
    /**
     * Bytes this entry takes in a block: 8 for the length, 4 for the id, plus the value's
     * remaining bytes, fixed at construction.
     */
    private final int size;

    public SigningBlockEntry(int entryId, ByteBuffer value) {
        id = entryId;
        if (value.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 38));
        }
        // The buffer is kept as given, so its position and limit must not move after construction
        // or getData and size will disagree.
        data = value;
        size = 12 + data.remaining();
    }

    public static void removeVendorEntry(File apk, boolean overwrite) throws ArchiveException, IOException {
        EntryRemover.removeEntry(apk, apk, 1296648281);
    }

    public int getId() {
        return id;
    }

    /**
     * Copies the bytes between the buffer's position and limit, adding arrayOffset because array()
     * returns the whole backing array. Needs an array-backed, writable buffer, since array()
     * throws otherwise.
     */
    public byte[] getData() {
        byte[] bs = data.array();
        int offset = data.arrayOffset();
        return Arrays.copyOfRange(bs, data.position() + offset, offset + data.limit());

    }

    public int getSize() {
        return size;
    }
}
