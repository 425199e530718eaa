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

    public static String computeDigest(String filePath, String algorithm) throws ZipFormatException, IOException, NoSuchAlgorithmException {
        File file = new File(filePath);
        if (!file.exists()) return null;
        RandomAccessFile apk = new RandomAccessFile(file, FeeInfo.httpClient(new byte[]{}, 117));
        RandomAccessFile f = null;
        try {
            ApkSection centralDirTailPair = EndOfCentralDirectory.findEndOfCentralDirectory(apk);
            ByteBuffer buf = (ByteBuffer) centralDirTailPair.getFirst();
            long eocdOffset = (Long) centralDirTailPair.getSecond();
            if (EndOfCentralDirectory.hasZip64Locator(apk, eocdOffset)) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 41));
            }
            long centralDirOffset = EndOfCentralDirectory.getCentralDirectoryOffset(buf);
            if (centralDirOffset > eocdOffset) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 12)).append(centralDirOffset).append(FeeInfo.httpClient(new byte[]{}, 178)).append(eocdOffset).toString());
            }
            if (EndOfCentralDirectory.getCentralDirectorySize(buf) + centralDirOffset != eocdOffset) {
                throw new ZipFormatException(FeeInfo.httpClient(new byte[]{}, 16));
            }
            if (centralDirOffset < 32L) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 21)).append(centralDirOffset).toString());
            }
            ByteBuffer magic = ByteBuffer.allocate(24);
            magic.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(centralDirOffset - magic.capacity());
            apk.readFully(magic.array(), magic.arrayOffset(), magic.capacity());
            if ((magic.getLong(8) != 2334950737559900225L) || (magic.getLong(16) != 3617552046287187010L)) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 181));
            }
            long signingBlockSize = magic.getLong(0);
            if ((signingBlockSize < magic.capacity()) || (signingBlockSize > 2147483639L)) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 33)).append(signingBlockSize).toString());
            }

            int totalSize = (int) (8L + signingBlockSize);
            long signingBlockOffset = centralDirOffset - totalSize;
            if (signingBlockOffset < 0L) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 192)).append(signingBlockOffset).toString());
            }
            ByteBuffer signingBlockBuffer = ByteBuffer.allocate(totalSize);
            signingBlockBuffer.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(signingBlockOffset);
            apk.readFully(signingBlockBuffer.array(), signingBlockBuffer.arrayOffset(), signingBlockBuffer.capacity());
            long lengthTwo = signingBlockBuffer.getLong(0);
            if (lengthTwo != signingBlockSize) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 213)).append(lengthTwo).append(FeeInfo.httpClient(new byte[]{}, 89)).append(signingBlockSize).toString());
            }
            ApkSection archiveReader = ApkSection.create(signingBlockBuffer, signingBlockOffset);

            long headOffset = (Long) archiveReader.getSecond();
            ApkSection cdPair = ApkSection.create(readRegion(apk, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
            ApkSection headPair = ApkSection.create(readRegion(apk, 0L, (int) headOffset), 0L);

            ChannelComment channelComment = new ChannelComment();
            channelComment.header = headPair;
            channelComment.signature = archiveReader;
            channelComment.payload = cdPair;
            channelComment.trailer = centralDirTailPair;
            Map<Integer, ByteBuffer> source = parseIdValuePairs((ByteBuffer) archiveReader.getFirst());
            if (!source.containsKey(0xf05368c0)) {
                throw new ZipFormatException(FeeInfo.httpClient(new byte[]{}, 15));
            }
            if (!source.containsKey(0x4d494859)) {
                return null;
            }
            source.remove(0x4d494859);
            ByteBuffer signingBlock = toSigningBlock(source);
            byte[] sink = signingBlock.array();
            int capacity = ((ByteBuffer) channelComment.header.getFirst()).remaining();
            long capacity2 = ((ByteBuffer) channelComment.signature.getFirst()).remaining();
            long capacity3 = (Long) channelComment.payload.getSecond();
            int capacity4 = ((int) ((Long) channelComment.trailer.getSecond()).longValue()) + 16;


            // Hash the file with the signing block swapped for the rebuilt one and the
            // central directory offset in the EOCD record adjusted to match.
            byte[] bArr = new byte[8192];
            f = new RandomAccessFile(filePath, StringDecoder.decode(new byte[]{}, 123));
            long leftSize = f.length();
            int position = 0;
            boolean z = false;
            boolean z2 = false;
            boolean z3 = false;
            boolean z4 = false;
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            while (position < leftSize) {
                if (z && !z2) {
                    instance.update(sink);
                    f.seek(capacity3);
                    position += capacity2;
                    z2 = true;
                }
                if (z3 && !z4) {
                    int a2 = (int) ((Long) channelComment.payload.getSecond() - (capacity2 - signingBlock.remaining()));
                    instance.update(new byte[]{(byte) (a2), (byte) (a2 >> 8), (byte) (a2 >> 16), (byte) (a2 >>> 24)});
                    f.skipBytes(4);
                    position += 4;
                    z4 = true;
                }
                int min;
                if (!z && (position + 8192) > capacity) {
                    min = capacity - position;
                    z = true;
                } else if (!z3 && (position + 8192) > capacity4) {
                    min = capacity4 - position;
                    z3 = true;
                } else {
                    min = (int) Math.min(leftSize - position, 8192L);
                }
                int read = f.read(bArr, 0, min);
                if (read == -1) {
                    break;
                }
                position += read;
                instance.update(bArr, 0, read);
            }
            String a3 = StreamUtils.bytesToHex(instance.digest());
            return a3;
        } finally {
            apk.close();
            if (f != null) {
                f.close();
            }
        }
    }

    private static ByteBuffer readRegion(
            RandomAccessFile file, long offset, int size)
            throws IOException {
        ByteBuffer result = ByteBuffer.allocate(size);
        result.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(result.array(), result.arrayOffset(), result.capacity());
        return result;
    }

    public static ByteBuffer toSigningBlock(Map<Integer, ByteBuffer> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(FeeInfo.httpClient(new byte[]{}, 126));
        }

        // trailing size (8) + magic (16); each pair adds its length (8) and id (4)
        long totalLength = 24L;
        for (Map.Entry<Integer, ByteBuffer> idValue : pairs.entrySet()) {
            totalLength += idValue.getValue().remaining() + 12;
        }

        ByteBuffer source = ByteBuffer.allocate((int) (8L + totalLength));
        source.order(ByteOrder.LITTLE_ENDIAN);
        source.putLong(totalLength);
        for (Map.Entry<Integer, ByteBuffer> idValue : pairs.entrySet()) {
            ByteBuffer value = idValue.getValue();
            long length = value.remaining() + 4;
            source.putLong(length);
            source.putInt(idValue.getKey()); //id
            source.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }

        source.putLong(totalLength);
        source.putLong(2334950737559900225L);
        source.putLong(3617552046287187010L);

        if (source.remaining() > 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 212));
        }
        ((Buffer) source).flip();

        return source;
    }

    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer source) throws ZipFormatException {
        if (source.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 101));
        }
        ByteBuffer idValueBuffer = SigningBlock.sliceBody(source, 8, source.capacity() - 24);
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        int entryCount = 0;
        while (idValueBuffer.hasRemaining()) {
            entryCount++;
            if (idValueBuffer.remaining() < 8) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 40))
                        .append(entryCount).toString());
            }
            long entrySize = idValueBuffer.getLong();
            if ((entrySize < 4) || (entrySize > Integer.MAX_VALUE)) {
                throw new ZipFormatException(new StringBuilder(FeeInfo.httpClient(new byte[]{}, 194)).append(entryCount).append(FeeInfo.httpClient(new byte[]{}, 82)).append(entrySize).toString());
            }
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
