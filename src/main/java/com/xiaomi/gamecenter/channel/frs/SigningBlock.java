/*
 * Reads and writes the APK signing block that sits just before a zip's central directory. A reader
 * calls findCommentLength to locate the end-of-central-directory record, passes that length to
 * readCentralDirectoryOffset, and hands the offset to read, which checks the block's 24-byte
 * footer and leading size and returns an ApkSection built from the whole block and its file
 * offset. parseEntries then splits a little-endian block buffer into an ordered map from id to
 * value slices that share the buffer's content. For writing, entries are collected with addEntry
 * and writeTo lays them out as a fresh block with matching sizes and the magic.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xiaomi.gamecenter.channel.apkchannel.ApkSection;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

/**
 * The APK signing block: finds and reads it in an APK, parses its id-value entries, and writes a
 * block of the entries added.
 */
public class SigningBlock {
    /**
     * SigningBlockEntry objects in the order added, which is the order writeTo writes them; each
     * is cast back on reading.
     */
    private final List entries = new ArrayList();

    /**
     * Finds the comment length by trying each length from 0 up to min(fileSize - 22, 65535) and
     * looking for the end-of-central-directory record at fileSize - 22 - length. A candidate
     * counts only when the record's own comment-length field equals that length, so signature
     * bytes lying inside a comment are passed over. Example: a 1000-byte file with a 10-byte
     * comment has its record at 968, and the field at 988 reads 10, so 10 is returned. Moves the
     * channel's position; throws IOException when no candidate matches.
     */
    public static long findCommentLength(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        // 22 bytes is the record's size with an empty comment, so a shorter file cannot hold one.
        if (fileSize < 22) {
            throw new IOException(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 119));
        }
        long lastEocdOffset = fileSize - 22;
        // The comment-length field is 16 bits, so no comment exceeds 65535 bytes; the min also
        // keeps offsets from going below zero.
        long maxCommentLength = Math.min(lastEocdOffset, 65535);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            long eocdOffset = lastEocdOffset - commentLength;
            ByteBuffer signature = ByteBuffer.allocate(4);
            channel.position(eocdOffset);
            channel.read(signature);
            signature.order(ByteOrder.LITTLE_ENDIAN);
            // 101010256 is the end-of-central-directory signature read as a little-endian int.
            if (signature.getInt(0) == 101010256) {
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                // The comment-length field sits 20 bytes into the record.
                channel.position(eocdOffset + 20);
                channel.read(commentLengthBuffer);
                commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Masking turns the signed short into the range 0..65535.
                int storedCommentLength = commentLengthBuffer.getShort(0) & 0xFFFF;
                if (storedCommentLength == commentLength) {
                    return (long) storedCommentLength;
                }
            }
        }
        throw new IOException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 206));
    }

    /**
     * The record starts at fileSize - commentLength - 22 and the central directory offset field is
     * 16 bytes into it, hence fileSize - commentLength - 6. Example: a 1000-byte file with a
     * 10-byte comment reads the field at 984. commentLength must come from findCommentLength on
     * the same channel. The value is read as a signed int, so an offset of 2^31 or more comes back
     * negative.
     */
    public static long readCentralDirectoryOffset(FileChannel fileChannel, long commentLength) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long fileSize = fileChannel.size();
        fileChannel.position((fileSize - commentLength) - 6);
        fileChannel.read(buffer);
        return (long) buffer.getInt(0);
    }

    /**
     * Returns a view of the next size bytes of source from its position and advances source past
     * them; the view shares content with source and copies its byte order, since slice() starts
     * big-endian. The limit is narrowed only around slice() and restored in finally, even on
     * failure. Casting to Buffer binds the calls to Buffer's own position and limit methods.
     * Throws IllegalArgumentException for a negative size and BufferUnderflowException when fewer
     * than size bytes remain.
     */
    public static ByteBuffer sliceFromPosition(ByteBuffer source, int size) {
        if (size < 0) {
            throw new IllegalArgumentException(
                    new StringBuilder(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 26)).append(size).toString());
        }
        int limit = source.limit();
        int position = source.position();
        int end = position + size;
        // end < position catches int overflow of position + size.
        if (end < position || end > limit) {
            throw new BufferUnderflowException();
        }
        ((Buffer) source).limit(end);
        try {
            ByteBuffer slice = source.slice();
            slice.order(source.order());
            ((Buffer) source).position(end);
            return slice;
        } finally {
            ((Buffer) source).limit(limit);
        }
    }

    /**
     * Returns a view of bytes 8 up to end, counted from index 0 whatever source's current position
     * is, in source's byte order. end must be at least 8 and at most the capacity, else
     * IllegalArgumentException. Source's position and limit are put back in finally.
     */
    public static ByteBuffer sliceBody(ByteBuffer source, int headerSize, int end) {
        if (end < 8) {
            throw new IllegalArgumentException(
                    new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 35)).append(end)
                            .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 246)).toString());
        } else if (end > source.capacity()) {
            throw new IllegalArgumentException(
                    new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 32)).append(end)
                            .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 230))
                            .append(source.capacity()).toString());
        } else {
            // Saved so the finally block can restore the caller's position and limit.
            int oldLimit = source.limit();
            int oldPosition = source.position();
            try {
                ((Buffer) source).position(0);
                ((Buffer) source).limit(end);
                ((Buffer) source).position(8);
                ByteBuffer slice = source.slice();
                slice.order(source.order());
                return slice;
            } finally {
                ((Buffer) source).position(0);
                ((Buffer) source).limit(oldLimit);
                ((Buffer) source).position(oldPosition);
            }
        }
    }

    /**
     * The entry area runs from byte 8 to capacity - 24, skipping the leading 8-byte size and the
     * trailing size plus 16-byte magic. Each entry is an 8-byte length, then a 4-byte id and
     * length - 4 value bytes. The LinkedHashMap keeps file order; a repeated id replaces the
     * earlier value but keeps its first position. Requires a little-endian buffer; a capacity
     * under 32 makes sliceBody throw IllegalArgumentException.
     */
    public static Map parseEntries(ByteBuffer block) throws BlockFormatException {
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 117));
        } else {
            ByteBuffer entriesBuffer = sliceBody(block, 8, block.capacity() - 24);
            Map pairs = new LinkedHashMap();
            // 1-based number of the entry being read, used only in error messages.
            int entryCount = 0;
            while (entriesBuffer.hasRemaining()) {
                entryCount += 1;
                // At least 8 bytes are needed for the length field.
                if (entriesBuffer.remaining() < 8) {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 162)).append(entryCount)
                                    .toString());
                }
                long entrySize = entriesBuffer.getLong();
                // The length must cover the 4-byte id and fit in an int.
                if (entrySize < 4 || entrySize > 2147483647L) {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 99)).append(entryCount)
                                    .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 141)).append(entrySize)
                                    .toString());
                }
                int fieldSize = (int) entrySize;
                int bodyStart = entriesBuffer.position();
                // Example: a length of 10 needs 10 more bytes, 4 for the id and 6 for the value,
                // so 18 bytes are consumed in all.
                if (fieldSize > entriesBuffer.remaining()) {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 33)).append(entryCount)
                                    .append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 80))
                                    .append(fieldSize).append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 187))
                                    .append(entriesBuffer.remaining()).toString());
                }
                int valueId = entriesBuffer.getInt();
                int valueSize = fieldSize - 4;
                // sliceFromPosition advances past the value; the position is then also set to
                // bodyStart + fieldSize, the start of the next entry.
                ByteBuffer valueSlice = sliceFromPosition(entriesBuffer, valueSize);
                pairs.put(Integer.valueOf(valueId), valueSlice);
                ((Buffer) entriesBuffer).position(bodyStart + fieldSize);
            }
            return pairs;
        }
    }

    /**
     * The 24 bytes before centralDirOffset are the footer: block size at 0 and the two magic longs
     * at 8 and 16. The stored size counts everything after the leading size field, so the block is
     * 8 + size bytes and starts at centralDirOffset - (8 + size). Example: offset 4096 and size
     * 1000 give a 1008-byte block at 3088. The leading size must equal the footer's; every
     * mismatch throws BlockFormatException.
     */
    public static ApkSection read(FileChannel channel, long centralDirOffset) throws BlockFormatException, IOException {
        // 32 is the smallest possible block: an 8-byte leading size plus the 24-byte footer.
        if (centralDirOffset < 32) {
            throw new BlockFormatException(
                    new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 49)).append(centralDirOffset)
                            .toString());
        } else {
            channel.position(centralDirOffset - 24);
            ByteBuffer footer = ByteBuffer.allocate(24);
            channel.read(footer);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            // Both halves of the 16-byte magic must match, the same values writeTo emits.
            if (footer.getLong(8) == 2334950737559900225L
                    && footer.getLong(16) == 3617552046287187010L) {
                long blockSize = footer.getLong(0);
                // The size must at least cover the footer, and the upper bound keeps 8 + size
                // within an int for the allocation.
                if (blockSize >= (long) footer.capacity() && blockSize <= 2147483639) {
                    int totalSize = (int) (8 + blockSize);
                    long blockOffset = centralDirOffset - totalSize;
                    // A size larger than the data before the central directory would put the
                    // block's start before the file.
                    if (blockOffset < 0) {
                        throw new BlockFormatException(
                                new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 24))
                                        .append(blockOffset).toString());
                    }
                    channel.position(blockOffset);
                    ByteBuffer block = ByteBuffer.allocate(totalSize);
                    channel.read(block);
                    block.order(ByteOrder.LITTLE_ENDIAN);
                    long leadingSize = block.getLong(0);
                    // Equal sizes at both ends confirm that the start and the footer belong to the
                    // same block.
                    if (leadingSize == blockSize) {
                        return ApkSection.create(block, blockOffset);
                    }
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 156))
                                    .append(leadingSize)
                                    .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 192)).append(blockSize)
                                    .toString());
                } else {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 222))
                                    .append(blockSize).toString());
                }
            } else {
                throw new BlockFormatException(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 239));
            }
        }
    }

    /**
     * Writes leading size, each entry as 8-byte length, 4-byte id and value, then trailing size
     * and the 16-byte magic, all little-endian. Returns the size written in both size fields,
     * which excludes the leading 8 bytes, so the bytes written are the result plus 8. Example: one
     * entry with a 5-byte value gives 24 + 8 + 4 + 5 = 41, and 49 bytes are written. With no
     * entries it writes a 32-byte block of size 24.
     */
    public long writeTo(DataOutput out) throws IOException {
        long blockSize = 24;
        // the block size: the trailing size (8), the magic (16) and each entry's length (8), id (4) and value
        for (int i = 0; i < entries.size(); ++i) {
            SigningBlockEntry entry = (SigningBlockEntry) entries.get(i);
            blockSize += entry.getData().length + 4 + 8;
        }
        // the leading size
        ByteBuffer leadingSize = ByteBuffer.allocate(8);
        leadingSize.order(ByteOrder.LITTLE_ENDIAN);
        leadingSize.putLong(blockSize);
        ((Buffer) leadingSize).flip();
        out.write(leadingSize.array());
        for (int i = 0; i < entries.size(); ++i) {
            SigningBlockEntry entry = (SigningBlockEntry) entries.get(i);
            byte value[] = entry.getData();
            // the entry length: its id and value
            ByteBuffer lengthField = ByteBuffer.allocate(8);
            lengthField.order(ByteOrder.LITTLE_ENDIAN);
            // The length counts the id and value but not itself, matching what parseEntries reads
            // back.
            lengthField.putLong(value.length + 4);
            ((Buffer) lengthField).flip();
            out.write(lengthField.array());

            // the entry id
            ByteBuffer idField = ByteBuffer.allocate(4);
            idField.order(ByteOrder.LITTLE_ENDIAN);
            idField.putInt(entry.getId());
            ((Buffer) idField).flip();
            out.write(idField.array());

            // the value
            out.write(value);
        }
        // The trailing size repeats the leading size; read compares the two.
        ByteBuffer trailingSize = ByteBuffer.allocate(8);
        trailingSize.order(ByteOrder.LITTLE_ENDIAN);
        trailingSize.putLong(blockSize);
        ((Buffer) trailingSize).flip();
        out.write(trailingSize.array());

        // the magic
        ByteBuffer magicLow = ByteBuffer.allocate(8);
        // These two longs form the magic that read checks at footer offsets 8 and 16.
        magicLow.order(ByteOrder.LITTLE_ENDIAN);
        magicLow.putLong(2334950737559900225L);
        ((Buffer) magicLow).flip();
        out.write(magicLow.array());
        ByteBuffer magicHigh = ByteBuffer.allocate(8);
        magicHigh.order(ByteOrder.LITTLE_ENDIAN);
        magicHigh.putLong(3617552046287187010L);
        ((Buffer) magicHigh).flip();
        out.write(magicHigh.array());
        return blockSize;
    }

    /**
     * Returns the live list, so changes made through it alter what writeTo writes.
     */
    public List getEntries() {
        return entries;
    }

    /**
     * Entries are written in the order added; ids are not checked for duplicates.
     */
    public void addEntry(SigningBlockEntry entry) {
        entries.add(entry);
    }
}
