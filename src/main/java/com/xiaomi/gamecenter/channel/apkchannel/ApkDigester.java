/*
 * Computes a hex message digest of a ZIP archive as it would be if one id-value pair were dropped
 * from the signing block stored just before the central directory. computeDigest finds the
 * end-of-central-directory record, checks the offsets and the block's 24-byte footer, and reads
 * the block, the head before it and the central directory into sections. It parses the block's
 * pairs with parseIdValuePairs and rebuilds the block without that pair through toSigningBlock. It
 * then streams the file into the digest, hashing the rebuilt block in place of the old one and a
 * reduced central directory offset in place of the stored one. The file is only read, never
 * written.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipFormatException;
import com.xiaomi.gamecenter.channel.frs.SigningBlock;
import com.xiaomi.ad.common.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import stringguard.runtime.text.codec.impl.FeeInfo;
import stringguard.runtime.text.codec.impl.StringDecoder;

public class ApkDigester {


    private final ByteBuffer sigBlockBuffer;
    private final long sigBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer centralDirBuffer;

    public ApkDigester(ByteBuffer sigBlockBuffer, long sigBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer centralDirBuffer) {
        this.sigBlockBuffer = sigBlockBuffer;
        this.sigBlockOffset = sigBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.centralDirBuffer = centralDirBuffer;
    }

    /**
     * Returns null when the file does not exist or its block has no pair with id 0x4d494859.
     * Throws ZipFormatException for a Zip64 archive or any inconsistent layout. Both file handles
     * are closed in the finally block, however the method exits.
     */
    public static String computeDigest(String filePath, String algorithm) throws ZipFormatException, IOException, NoSuchAlgorithmException {
        File file = new File(filePath);
        if (!file.exists()) return null;
        RandomAccessFile apk = new RandomAccessFile(file, FeeInfo.httpClient(new byte[]{}, 117));
        RandomAccessFile input = null;
        try {
            ApkSection eocdSection = EndOfCentralDirectory.findEndOfCentralDirectory(apk);
            ByteBuffer eocd = (ByteBuffer) eocdSection.getFirst();
            long eocdOffset = (Long) eocdSection.getSecond();
            // Only the 32-bit offsets of the plain EOCD record are handled, which the 4-byte
            // offset rewrite further down also relies on.
            if (EndOfCentralDirectory.hasZip64Locator(apk, eocdOffset)) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 41));
            }
            long centralDirOffset = EndOfCentralDirectory.getCentralDirectoryOffset(eocd);
            if (centralDirOffset > eocdOffset) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 12)).append(centralDirOffset).append(FeeInfo.httpClient(new byte[]{}, 178)).append(eocdOffset).toString());
            }
            // The central directory must end exactly where the EOCD record begins, so the block
            // can be found by stepping back from centralDirOffset.
            if (EndOfCentralDirectory.getCentralDirectorySize(eocd) + centralDirOffset != eocdOffset) {
                throw new ZipFormatException(FeeInfo.httpClient(new byte[]{}, 16));
            }
            // At least 32 bytes must come before the central directory: the 24-byte footer read
            // next plus the 8-byte leading size field of the smallest possible block.
            if (centralDirOffset < 32L) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 21)).append(centralDirOffset).toString());
            }
            // The footer is the last 24 bytes before the central directory: the block size at 0,
            // then two fixed 8-byte magic values at 8 and 16.
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(centralDirOffset - footer.capacity());
            apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            if ((footer.getLong(8) != 2334950737559900225L) || (footer.getLong(16) != 3617552046287187010L)) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 181));
            }
            long signingBlockSize = footer.getLong(0);
            // The upper bound keeps 8 + signingBlockSize within an int, so the whole block fits in
            // one array.
            if ((signingBlockSize < footer.capacity()) || (signingBlockSize > 2147483639L)) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 33)).append(signingBlockSize).toString());
            }

            // The footer's size leaves out the leading 8-byte size field, so the block spans 8 +
            // size bytes. For example, a size of 4088 puts the block at centralDirOffset - 4096.
            int totalSize = (int) (8L + signingBlockSize);
            long signingBlockOffset = centralDirOffset - totalSize;
            if (signingBlockOffset < 0L) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 192)).append(signingBlockOffset).toString());
            }
            ByteBuffer signingBlockBuffer = ByteBuffer.allocate(totalSize);
            signingBlockBuffer.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(signingBlockOffset);
            apk.readFully(signingBlockBuffer.array(), signingBlockBuffer.arrayOffset(), signingBlockBuffer.capacity());
            long leadingSize = signingBlockBuffer.getLong(0);
            // The size field at the start of the block must repeat the one in the footer.
            if (leadingSize != signingBlockSize) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 213)).append(leadingSize).append(FeeInfo.httpClient(new byte[]{}, 89)).append(signingBlockSize).toString());
            }
            ApkSection signingBlockSection = ApkSection.create(signingBlockBuffer, signingBlockOffset);

            long signingBlockStart = (Long) signingBlockSection.getSecond();
            ApkSection centralDirSection = ApkSection.create(readRegion(apk, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
            // Everything from offset 0 up to the block forms the head. Its length decides where
            // the digest loop swaps in the rebuilt block.
            ApkSection headSection = ApkSection.create(readRegion(apk, 0L, (int) signingBlockStart), 0L);

            ChannelComment channelComment = new ChannelComment();
            channelComment.header = headSection;
            channelComment.signature = signingBlockSection;
            channelComment.centralDirectory = centralDirSection;
            channelComment.trailer = eocdSection;
            Map<Integer, ByteBuffer> entries = parseIdValuePairs((ByteBuffer) signingBlockSection.getFirst());
            // A block without id 0xf05368c0 is treated as malformed. One without id 0x4d494859
            // yields null, since there is no pair to drop.
            if (!entries.containsKey(0xf05368c0)) {
                throw new ZipFormatException(FeeInfo.httpClient(new byte[]{}, 15));
            }
            if (!entries.containsKey(0x4d494859)) {
                return null;
            }
            entries.remove(0x4d494859);
            // The remaining pairs keep their original order, because parseIdValuePairs fills a
            // LinkedHashMap.
            ByteBuffer signingBlock = toSigningBlock(entries);
            byte[] signingBlockBytes = signingBlock.array();
            int headSize = ((ByteBuffer) channelComment.header.getFirst()).remaining();
            long oldBlockSize = ((ByteBuffer) channelComment.signature.getFirst()).remaining();
            long centralDirStart = (Long) channelComment.centralDirectory.getSecond();
            // In the ZIP format the EOCD record holds the central directory offset at byte 16, so
            // this is the absolute file position of that 4-byte field.
            int offsetFieldPosition = ((int) ((Long) channelComment.trailer.getSecond()).longValue()) + 16;


            // Hash the file with the signing block swapped for the rebuilt one and the
            // central directory offset in the EOCD record adjusted to match.
            byte[] buffer = new byte[8192];
            input = new RandomAccessFile(filePath, StringDecoder.decode(new byte[]{}, 123));
            long fileSize = input.length();
            int position = 0;
            boolean headRead = false;
            boolean blockReplaced = false;
            boolean offsetFieldReached = false;
            boolean offsetReplaced = false;
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            while (position < fileSize) {
                // Runs once, right after the head has been hashed. The rebuilt block is hashed
                // instead of the old one, and the file pointer jumps past the old block, so
                // position equals centralDirStart afterwards.
                if (headRead && !blockReplaced) {
                    digest.update(signingBlockBytes);
                    input.seek(centralDirStart);
                    position += oldBlockSize;
                    blockReplaced = true;
                }
                if (offsetFieldReached && !offsetReplaced) {
                    // A smaller block moves the central directory back by the size difference. For
                    // example, a 4096-byte block rebuilt as 4000 bytes turns an offset of 5096
                    // into 5000. The new offset is hashed as four little-endian bytes while the
                    // stored four are skipped.
                    int newCentralDirOffset = (int) ((Long) channelComment.centralDirectory.getSecond() - (oldBlockSize - signingBlock.remaining()));
                    digest.update(new byte[]{(byte) (newCentralDirOffset), (byte) (newCentralDirOffset >> 8), (byte) (newCentralDirOffset >> 16), (byte) (newCentralDirOffset >>> 24)});
                    input.skipBytes(4);
                    position += 4;
                    offsetReplaced = true;
                }
                int chunk;
                // Reads are cut short at the two boundaries, so each replacement above happens
                // exactly at the end of the head and at the offset field. Otherwise the loop reads
                // full 8192-byte chunks or whatever is left of the file.
                if (!headRead && (position + 8192) > headSize) {
                    chunk = headSize - position;
                    headRead = true;
                } else if (!offsetFieldReached && (position + 8192) > offsetFieldPosition) {
                    chunk = offsetFieldPosition - position;
                    offsetFieldReached = true;
                } else {
                    chunk = (int) Math.min(fileSize - position, 8192L);
                }
                int read = input.read(buffer, 0, chunk);
                // If the file ends before position reaches fileSize, the loop stops instead of
                // spinning.
                if (read == -1) {
                    break;
                }
                position += read;
                digest.update(buffer, 0, read);
            }
            String hex = StreamUtils.bytesToHex(digest.digest());
            return hex;
        } finally {
            apk.close();
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Reads size bytes at offset into a new little-endian buffer. readFully throws if the file
     * ends first.
     */
    private static ByteBuffer readRegion(
            RandomAccessFile file, long offset, int size)
            throws IOException {
        ByteBuffer result = ByteBuffer.allocate(size);
        result.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(result.array(), result.arrayOffset(), result.capacity());
        return result;
    }

    /**
     * Serialises pairs into a block laid out as leading size, then each pair as an 8-byte length,
     * a 4-byte id and the value bytes, then the trailing size and the two magic values. A null or
     * empty map is rejected. For example, one 10-byte value gives totalLength 24 + 22 = 46, a
     * 54-byte buffer and a pair length of 14.
     */
    public static ByteBuffer toSigningBlock(Map<Integer, ByteBuffer> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(FeeInfo.httpClient(new byte[]{}, 126));
        }

        // trailing size (8) + magic (16); each pair adds its length (8) and id (4)
        long totalLength = 24L;
        for (Map.Entry<Integer, ByteBuffer> idValue : pairs.entrySet()) {
            // The size fields count everything after the leading size, so those leading 8 bytes
            // are added only at allocation.
            totalLength += idValue.getValue().remaining() + 12;
        }

        ByteBuffer block = ByteBuffer.allocate((int) (8L + totalLength));
        block.order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(totalLength);
        for (Map.Entry<Integer, ByteBuffer> idValue : pairs.entrySet()) {
            ByteBuffer value = idValue.getValue();
            long length = value.remaining() + 4;
            block.putLong(length);
            block.putInt(idValue.getKey()); //id
            // Copies from the value's backing array, position to limit, without moving the source
            // buffer's position.
            block.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }

        block.putLong(totalLength);
        block.putLong(2334950737559900225L);
        block.putLong(3617552046287187010L);

        // A buffer that is not filled exactly means the computed length and the bytes written
        // disagree.
        if (block.remaining() > 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 212));
        }
        ((Buffer) block).flip();

        // After the flip, remaining() equals the full block length, which computeDigest uses as
        // the new block size.
        return block;
    }

    /**
     * Splits a whole block, sizes and footer included, into id-to-value slices in file order. A
     * later pair with an id already seen replaces the earlier value but keeps the earlier place in
     * the map. A block with no pairs is rejected.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer source) throws ZipFormatException {
        if (source.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 101));
        }
        // The arguments select bytes from offset 8 to capacity minus 24, skipping the leading size
        // field and the 24-byte footer.
        ByteBuffer idValueBuffer = SigningBlock.sliceBody(source, 8, source.capacity() - 24);
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        int entryCount = 0;
        while (idValueBuffer.hasRemaining()) {
            // entryCount is 1-based and is used only to name the failing pair in error messages.
            entryCount++;
            if (idValueBuffer.remaining() < 8) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 40))
                        .append(entryCount).toString());
            }
            long entrySize = idValueBuffer.getLong();
            // The length covers the 4-byte id plus the value, so it is at least 4.
            if ((entrySize < 4) || (entrySize > Integer.MAX_VALUE)) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 194)).append(entryCount).append(FeeInfo.httpClient(new byte[]{}, 82)).append(entrySize).toString());
            }
            // Computed before the id is read, so the loop can jump to the next pair whatever the
            // value slice does to the position.
            int nextEntryOffset = idValueBuffer.position() + (int) entrySize;
            if ((int) entrySize > idValueBuffer.remaining()) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 87) + entryCount + StringDecoder.decode(new byte[]{}, 217) + entrySize + StringDecoder.decode(new byte[]{}, 202) + idValueBuffer.remaining());
            }
            int id = idValueBuffer.getInt();
            int valueSize = (int) entrySize - 4;
            pairs.put(id, SigningBlock.sliceFromPosition(idValueBuffer, valueSize));
            ((Buffer) idValueBuffer).position(nextEntryOffset);
        }
        if (pairs.isEmpty()) {
            throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 48))
                    .append(entryCount).toString());
        }
        return pairs;
    }


}
