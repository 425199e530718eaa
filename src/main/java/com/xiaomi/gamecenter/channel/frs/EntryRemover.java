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

    public static void removeEntry(File inputApk, File outputApk, int removeResId) throws ArchiveException, IOException {
        ChannelComment thisChannelComment = ApkSection.readSections(inputApk);
        if (removeResId == 1896449818) {
            throw new RuntimeException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 183));
        }
        Map tempMap = SigningBlock.parseEntries((ByteBuffer) thisChannelComment.signature.getFirst());
        if (!tempMap.containsKey(Integer.valueOf(1896449818))) {
            throw new ArchiveException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 248));
        } else if (!tempMap.containsKey(Integer.valueOf(removeResId))) {
            throw new ArchiveException(new StringBuilder(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 103))
                    .append(removeResId).append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 50))
                    .toString());
        } else {
            tempMap.remove(Integer.valueOf(removeResId));
            ByteBuffer resourceData = ApkDigester.toSigningBlock(tempMap);
            ByteBuffer dataBeforeResourceSpace = (ByteBuffer) thisChannelComment.header.getFirst();
            ByteBuffer dataAfterResource = (ByteBuffer) thisChannelComment.payload.getFirst();
            ByteBuffer endOfCentralDirectory = (ByteBuffer) thisChannelComment.trailer.getFirst();
            // the central directory moves by the amount the block shrank
            EndOfCentralDirectory.setCentralDirectoryOffset(endOfCentralDirectory, ((Long) thisChannelComment.payload.getSecond()).longValue()
                    - (((ByteBuffer) thisChannelComment.signature.getFirst()).remaining() - resourceData.remaining()));
            RandomAccessFile thisRandomAccessFile =
                    new RandomAccessFile(outputApk, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 72));
            try {
                long fileLength =
                        dataBeforeResourceSpace.remaining() + resourceData.remaining() + dataAfterResource.remaining() + endOfCentralDirectory.remaining();
                thisRandomAccessFile.seek(0);
                thisRandomAccessFile.write(dataBeforeResourceSpace.array(), dataBeforeResourceSpace.arrayOffset() + dataBeforeResourceSpace.position(),
                        dataBeforeResourceSpace.remaining());
                thisRandomAccessFile.write(resourceData.array(), resourceData.arrayOffset() + resourceData.position(), resourceData.remaining());
                thisRandomAccessFile.write(dataAfterResource.array(), dataAfterResource.arrayOffset() + dataAfterResource.position(), dataAfterResource.remaining());
                thisRandomAccessFile.write(endOfCentralDirectory.array(), endOfCentralDirectory.arrayOffset() + endOfCentralDirectory.position(), endOfCentralDirectory.remaining());
                thisRandomAccessFile.setLength(fileLength);
            } finally {
                thisRandomAccessFile.close();
            }
        }
    }
}
