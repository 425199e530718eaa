/*
 * Locates a ZIP end-of-central-directory (EOCD) record at the tail of a file, and reads or
 * rewrites the central-directory fields it holds. findEndOfCentralDirectory first tries a record
 * with no comment, then tries the largest possible comment span. readEndRecordAt loads that tail,
 * and findEndOfCentralDirectoryOffset scans it backwards; a match is wrapped as an ApkSection with
 * its absolute file offset. The ByteBuffer accessors require little-endian order and read fields
 * relative to the buffer's position. hasZip64Locator reads the 20 bytes before a found record and
 * moves the file pointer.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import com.xiaomi.gamecenter.channel.apkchannel.ApkSection;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import encoded.runtime.runtime.StringDecoder.StringDecoder.FeeInfo;

public abstract class EndOfCentralDirectory {

  /** 不含注释时 EOCD 记录的最小大小 */
  static final int MIN_SIZE = 22;

  /**
   * Returns null for files under 22 bytes, or when neither pass finds a record. The first pass
   * reads only the last 22 bytes, so an archive without a comment never needs the larger read.
   */
  public static ApkSection findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
    if (randomAccessFile.length() < MIN_SIZE) {
      return null;
    }

    ApkSection eocd1 = readEndRecordAt(randomAccessFile, 0);
    if (eocd1 != null) {
      return eocd1;
    }

    // 65535 is the largest value the 16-bit comment-length field can hold, so this pass covers
    // every possible comment length.
    ApkSection eocd2 = readEndRecordAt(randomAccessFile, 65535);
    return eocd2;
  }

  private static ApkSection readEndRecordAt(RandomAccessFile randomAccessFile, int commentSize)
      throws IOException {
    if (commentSize < 0 || commentSize > 65535) {
      throw new IllegalArgumentException(FeeInfo.httpClient(new byte[]{
      } , 20) + commentSize);
    }

    long eocdSize = randomAccessFile.length();
    if (eocdSize < MIN_SIZE) {
      return null;
    }

    long endEocdOffset = eocdSize - MIN_SIZE;
    // The buffer never exceeds the file. For a 1000-byte file with commentSize 65535, min(65535,
    // 978) + 22 = 1000 bytes are read, starting at offset 0.
    ByteBuffer eocdBuff = ByteBuffer.allocate((int) Math.min(commentSize, endEocdOffset) + MIN_SIZE);
    eocdBuff.order(ByteOrder.LITTLE_ENDIAN);

    long eocdOffset = eocdSize - eocdBuff.capacity();
    randomAccessFile.seek(eocdOffset);
    randomAccessFile.readFully(eocdBuff.array(), eocdBuff.arrayOffset(), eocdBuff.capacity());

    int offset = findEndOfCentralDirectoryOffset(eocdBuff);
    if (offset == -1) {
      return null;
    }

    // offset is relative to the buffer, so eocdOffset + offset is the record's position in the
    // file. The slice starts at the signature and runs through any comment.
    eocdBuff.position(offset);
    ByteBuffer eocd = eocdBuff.slice();
    eocd.order(ByteOrder.LITTLE_ENDIAN);
    return ApkSection.create(eocd, eocdOffset + offset);
  }

  public static int readUnsignedShort(ByteBuffer buff, int offset) {
    // Masks off the sign, so a stored 0xFFFF returns 65535 instead of -1.
    return buff.getShort(offset) & 0xFFFF;
  }

  private static int findEndOfCentralDirectoryOffset(ByteBuffer buff) {
    checkLittleEndian(buff);

    int capacity = buff.capacity();

    if (capacity < MIN_SIZE) {
      return -1;
    }

    final int START_SEARCH = capacity - MIN_SIZE;
    int searchLen = Math.min(START_SEARCH, 65535);

    // Walks backwards from the last place a record could start. A signature counts only if its
    // comment-length field at +20 equals the number of bytes after the 22-byte record, so
    // signature bytes inside a comment are passed over. With capacity 30, START_SEARCH is 8 and
    // offsets 8 down to 0 are tried.
    for (int commentLen = 0; commentLen <= searchLen; commentLen++) {
      int expectEocdOffset = START_SEARCH - commentLen;

      // Compared as the EOCD signature read little-endian.
      if (buff.getInt(expectEocdOffset) == 101010256) {

        int comment = readUnsignedShort(buff, expectEocdOffset + 20);
        if (comment == commentLen) {
          return expectEocdOffset;
        }
      }
    }
    return -1;
  }

  private static void checkLittleEndian(ByteBuffer buff) {
    if (buff.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException(FeeInfo.httpClient(new byte[]{
      } , 54));
    }
  }

  public static long getCentralDirectorySize(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    // The field at +12 is the central directory size, and the one at +16 is its start offset. Both
    // are unsigned 32-bit values, hence the long result.
    return readUnsignedInt(eocd, eocd.position() + 12);
  }

  private static long readUnsignedInt(ByteBuffer buff, int offset) {
    return ((long) buff.getInt(offset)) & 0xFFFFFFFFL;
  }

  public static long getCentralDirectoryOffset(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    return readUnsignedInt(eocd, eocd.position() + 16);
  }

  public static void setCentralDirectoryOffset(ByteBuffer eocd, long offset) {
    checkLittleEndian(eocd);
    int centralDirectoryOffsetFieldOffset = eocd.position() + 16;
    if ((offset < 0) || (offset > 4294967295L)) {
      throw new IllegalArgumentException(FeeInfo.httpClient(new byte[]{
      } , 191) + offset);
    }
    // The range check ensures the value fits in 32 unsigned bits, so the int cast keeps the exact
    // bytes. For example, 3000000000 is written as a negative int whose bytes still read back as
    // 3000000000. The absolute put leaves the buffer position unchanged.
    eocd.putInt(centralDirectoryOffsetFieldOffset, (int) offset);
  }

  public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset)
      throws IOException {
    long locatorOffset = eocdOffset - 20L;
    if (locatorOffset < 0L) {
      return false;
    }

    // RandomAccessFile.readInt is big-endian, so the constant below is the locator signature in
    // big-endian form. Afterwards the file pointer sits four bytes past locatorOffset.
    file.seek(locatorOffset);

    int zipLocatorSignature = file.readInt();
    return zipLocatorSignature == 1347094023;
  }
}
