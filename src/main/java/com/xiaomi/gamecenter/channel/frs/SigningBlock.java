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
    private final List entries = new ArrayList();

    public static long findCommentLength(FileChannel thisFileChannel) throws IOException {
        long thisFileLength = thisFileChannel.size();
        if (thisFileLength < 22) {
            throw new IOException(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 119));
        }
        long tempLong = thisFileLength - 22;
        long thisLongValue = Math.min(tempLong, 65535);
        for (int thisCount = 0; thisCount <= thisLongValue; thisCount++) {
            long tempPosition = tempLong - thisCount;
            ByteBuffer thisByteBuffer = ByteBuffer.allocate(4);
            thisFileChannel.position(tempPosition);
            thisFileChannel.read(thisByteBuffer);
            thisByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            if (thisByteBuffer.getInt(0) == 101010256) {
                ByteBuffer thisByteBuffer2 = ByteBuffer.allocate(2);
                thisFileChannel.position(tempPosition + 20);
                thisFileChannel.read(thisByteBuffer2);
                thisByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
                int thisCommentLength = thisByteBuffer2.getShort(0) & 0xFFFF;
                if (thisCommentLength == thisCount) {
                    return (long) thisCommentLength;
                }
            }
        }
        throw new IOException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 206));
    }

    public static long readCentralDirectoryOffset(FileChannel fileChannel, long commentLength) throws IOException {
        ByteBuffer thisByteBuffer = ByteBuffer.allocate(4);
        thisByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long tempPosition = fileChannel.size();
        fileChannel.position((tempPosition - commentLength) - 6);
        fileChannel.read(thisByteBuffer);
        return (long) thisByteBuffer.getInt(0);
    }

    public static ByteBuffer sliceFromPosition(ByteBuffer thisByteBuffer, int tempLimit) {
        if (tempLimit < 0) {
            throw new IllegalArgumentException(
                    new StringBuilder(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 26)).append(tempLimit).toString());
        }
        int thisBufferLimit = thisByteBuffer.limit();
        int thisBufferPosition = thisByteBuffer.position();
        int thisPosition = thisBufferPosition + tempLimit;
        if (thisPosition < thisBufferPosition || thisPosition > thisBufferLimit) {
            throw new BufferUnderflowException();
        }
        ((Buffer) thisByteBuffer).limit(thisPosition);
        try {
            ByteBuffer thisByteBuffer2 = thisByteBuffer.slice();
            thisByteBuffer2.order(thisByteBuffer.order());
            ((Buffer) thisByteBuffer).position(thisPosition);
            return thisByteBuffer2;
        } finally {
            ((Buffer) thisByteBuffer).limit(thisBufferLimit);
        }
    }

    public static ByteBuffer sliceBody(ByteBuffer thisByteBuffer, int headerSize, int thisPositionH) {
        if (thisPositionH < 8) {
            throw new IllegalArgumentException(
                    new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 35)).append(thisPositionH)
                            .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 246)).toString());
        } else if (thisPositionH > thisByteBuffer.capacity()) {
            throw new IllegalArgumentException(
                    new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 32)).append(thisPositionH)
                            .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 230))
                            .append(thisByteBuffer.capacity()).toString());
        } else {
            int thisOldLimit = thisByteBuffer.limit();
            int thisOldPosition = thisByteBuffer.position();
            try {
                ((Buffer) thisByteBuffer).position(0);
                ((Buffer) thisByteBuffer).limit(thisPositionH);
                ((Buffer) thisByteBuffer).position(8);
                ByteBuffer thisByteBuffer2 = thisByteBuffer.slice();
                thisByteBuffer2.order(thisByteBuffer.order());
                return thisByteBuffer2;
            } finally {
                ((Buffer) thisByteBuffer).position(0);
                ((Buffer) thisByteBuffer).limit(thisOldLimit);
                ((Buffer) thisByteBuffer).position(thisOldPosition);
            }
        }
    }

    public static Map parseEntries(ByteBuffer thisByteBuffer) throws BlockFormatException {
        if (thisByteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 117));
        } else {
            ByteBuffer thisByteBuffer2 = sliceBody(thisByteBuffer, 8, thisByteBuffer.capacity() - 24);
            Map thisMap = new LinkedHashMap();
            int thisI = 0;
            while (thisByteBuffer2.hasRemaining()) {
                thisI += 1;
                if (thisByteBuffer2.remaining() < 8) {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 162)).append(thisI)
                                    .toString());
                }
                long tempLong = thisByteBuffer2.getLong();
                if (tempLong < 4 || tempLong > 2147483647L) {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 99)).append(thisI)
                                    .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 141)).append(tempLong)
                                    .toString());
                }
                int fieldSize = (int) tempLong;
                int thisPosition = thisByteBuffer2.position();
                if (fieldSize > thisByteBuffer2.remaining()) {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 33)).append(thisI)
                                    .append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 80))
                                    .append(fieldSize).append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 187))
                                    .append(thisByteBuffer2.remaining()).toString());
                }
                int valueId = thisByteBuffer2.getInt();
                int valueSize = fieldSize - 4;
                ByteBuffer valueSlice = sliceFromPosition(thisByteBuffer2, valueSize);
                thisMap.put(Integer.valueOf(valueId), valueSlice);
                ((Buffer) thisByteBuffer2).position(thisPosition + fieldSize);
            }
            return thisMap;
        }
    }

    public static ApkSection read(FileChannel thisFileChannel, long thisFileLength) throws BlockFormatException, IOException {
        if (thisFileLength < 32) {
            throw new BlockFormatException(
                    new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 49)).append(thisFileLength)
                            .toString());
        } else {
            thisFileChannel.position(thisFileLength - 24);
            ByteBuffer thisByteBuffer = ByteBuffer.allocate(24);
            thisFileChannel.read(thisByteBuffer);
            thisByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            if (thisByteBuffer.getLong(8) == 2334950737559900225L
                    && thisByteBuffer.getLong(16) == 3617552046287187010L) {
                long footSizeInFileL = thisByteBuffer.getLong(0);
                if (footSizeInFileL >= (long) thisByteBuffer.capacity() && footSizeInFileL <= 2147483639) {
                    int footSizeInFile = (int) (8 + footSizeInFileL);
                    long footerPosition = thisFileLength - footSizeInFile;
                    if (footerPosition < 0) {
                        throw new BlockFormatException(
                                new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 24))
                                        .append(footerPosition).toString());
                    }
                    thisFileChannel.position(footerPosition);
                    ByteBuffer tempByteBuffer2 = ByteBuffer.allocate(footSizeInFile);
                    thisFileChannel.read(tempByteBuffer2);
                    tempByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
                    long footSizeInDir = tempByteBuffer2.getLong(0);
                    if (footSizeInDir == footSizeInFileL) {
                        return ApkSection.create(tempByteBuffer2, footerPosition);
                    }
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 156))
                                    .append(footSizeInDir)
                                    .append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 192)).append(footSizeInFileL)
                                    .toString());
                } else {
                    throw new BlockFormatException(
                            new StringBuilder(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[0], 222))
                                    .append(footSizeInFileL).toString());
                }
            } else {
                throw new BlockFormatException(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[0], 239));
            }
        }
    }

    public long writeTo(DataOutput thisDataOutput) throws IOException {
        long fileCount = 24;
        // computing footer size
        for (int i = 0; i < entries.size(); ++i) {
            SigningBlockEntry tempResourceEntry = (SigningBlockEntry) entries.get(i);
            fileCount += tempResourceEntry.getData().length + 4 + 8;
        }
        // writing header
        ByteBuffer thisByteBuffer = ByteBuffer.allocate(8);
        thisByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        thisByteBuffer.putLong(fileCount);
        ((Buffer) thisByteBuffer).flip();
        thisDataOutput.write(thisByteBuffer.array());
        for (int i = 0; i < entries.size(); ++i) {
            SigningBlockEntry tempResourceEntry = (SigningBlockEntry) entries.get(i);
            byte fileData[] = tempResourceEntry.getData();
            // writing field size
            ByteBuffer tempByteBuffer = ByteBuffer.allocate(8);
            tempByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            tempByteBuffer.putLong(fileData.length + 4);
            ((Buffer) tempByteBuffer).flip();
            thisDataOutput.write(tempByteBuffer.array());

            // writing resource id
            ByteBuffer tempByteBuffer2 = ByteBuffer.allocate(4);
            tempByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
            tempByteBuffer2.putInt(tempResourceEntry.getId());
            ((Buffer) tempByteBuffer2).flip();
            thisDataOutput.write(tempByteBuffer2.array());

            // writing file data
            thisDataOutput.write(fileData);
        }
        ByteBuffer tempByteBuffer = ByteBuffer.allocate(8);
        tempByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        tempByteBuffer.putLong(fileCount);
        ((Buffer) tempByteBuffer).flip();
        thisDataOutput.write(tempByteBuffer.array());

        // writing magical numbers
        ByteBuffer tempByteBuffer2 = ByteBuffer.allocate(8);
        tempByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
        tempByteBuffer2.putLong(2334950737559900225L);
        ((Buffer) tempByteBuffer2).flip();
        thisDataOutput.write(tempByteBuffer2.array());
        ByteBuffer tempByteBuffer3 = ByteBuffer.allocate(8);
        tempByteBuffer3.order(ByteOrder.LITTLE_ENDIAN);
        tempByteBuffer3.putLong(3617552046287187010L);
        ((Buffer) tempByteBuffer3).flip();
        thisDataOutput.write(tempByteBuffer3.array());
        return fileCount;
    }

    public List getEntries() {
        return entries;
    }

    public void addEntry(SigningBlockEntry thisEntry) {
        entries.add(thisEntry);
    }
}
