/*
 * Removes one keyed entry from an APK's signing block and writes the result to a separate output
 * file. ApkSection.readSections splits the input into header, signing block, central directory and
 * trailer, and SigningBlock.parseEntries turns the block into a map keyed by Integer ids. The
 * chosen id is removed and ApkDigester.toSigningBlock rebuilds the block from the rest. The
 * trailer's central-directory offset is then corrected, and the four sections are written back in
 * their original order.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

import com.xiaomi.gamecenter.channel.apkchannel.ApkDigester;
import com.xiaomi.gamecenter.channel.apkchannel.ApkSection;
import com.xiaomi.gamecenter.channel.apkchannel.ChannelComment;
import com.xiaomi.gamecenter.channel.st.zip.ArchiveException;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public final class EntryRemover {

    public static void removeEntry(File inputApk, File outputApk, int id) throws ArchiveException, IOException {
        ChannelComment sections = ApkSection.readSections(inputApk);
        // Key 1896449818 is rejected here, and the next check requires it to stay present, so it
        // can never be removed.
        if (id == 1896449818) {
            throw new RuntimeException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 183));
        }
        Map entries = SigningBlock.parseEntries((ByteBuffer) sections.signature.getFirst());
        if (!entries.containsKey(Integer.valueOf(1896449818))) {
            throw new ArchiveException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 248));
        } else if (!entries.containsKey(Integer.valueOf(id))) {
            throw new ArchiveException(new StringBuilder(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 103))
                    .append(id).append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 50))
                    .toString());
        } else {
            // The other entries are passed unchanged to toSigningBlock.
            entries.remove(Integer.valueOf(id));
            ByteBuffer block = ApkDigester.toSigningBlock(entries);
            ByteBuffer head = (ByteBuffer) sections.header.getFirst();
            ByteBuffer centralDirectory = (ByteBuffer) sections.centralDirectory.getFirst();
            ByteBuffer endOfCentralDirectory = (ByteBuffer) sections.trailer.getFirst();
            // the central directory moves by the amount the block shrank
            EndOfCentralDirectory.setCentralDirectoryOffset(endOfCentralDirectory, ((Long) sections.centralDirectory.getSecond()).longValue()
                    - (((ByteBuffer) sections.signature.getFirst()).remaining() - block.remaining()));
            RandomAccessFile output =
                    new RandomAccessFile(outputApk, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 72));
            try {
                // The output length is the sum of the four sections, because no other bytes are
                // written.
                long fileLength =
                        head.remaining() + block.remaining() + centralDirectory.remaining() + endOfCentralDirectory.remaining();
                output.seek(0);
                // Each write copies only the buffer's remaining bytes, starting from arrayOffset
                // plus position, so every buffer must be backed by an array.
                output.write(head.array(), head.arrayOffset() + head.position(),
                        head.remaining());
                output.write(block.array(), block.arrayOffset() + block.position(), block.remaining());
                output.write(centralDirectory.array(), centralDirectory.arrayOffset() + centralDirectory.position(), centralDirectory.remaining());
                output.write(endOfCentralDirectory.array(), endOfCentralDirectory.arrayOffset() + endOfCentralDirectory.position(), endOfCentralDirectory.remaining());
                // Truncates any longer content left in an existing output file.
                output.setLength(fileLength);
            } finally {
                // The file is closed even when a write fails, which can leave a partial output
                // file behind.
                output.close();
            }
        }
    }
}
