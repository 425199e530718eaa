/*
 * Builds in-memory zip bytes shaped like signed APKs for the channel tests. apk writes two entries
 * with ZipOutputStream. When ids are given, it splices in a SigningBlock built by block just
 * before the central directory, then moves the end record's directory offset forward by the
 * block's length.
 */
package com.xiaomi.gamecenter.channel;

import com.xiaomi.gamecenter.channel.frs.SigningBlock;
import com.xiaomi.gamecenter.channel.frs.SigningBlockEntry;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Makes small APK-shaped zips: two entries, an APK signing block, the central directory and its end record. */
public final class ApkFixture {
    /**
     * Entry ids used by the tests; V2 and V3 are the APK Signature Scheme v2 and v3 block ids.
     */
    public static final int V2 = 0x7109871a;
    public static final int V3 = 0xf05368c0;
    public static final int VENDOR = 0x4d494859;

    /** A signing block holding the given ids, each with a few value bytes; written by SigningBlock. */
    public static byte[] block(int... ids) throws IOException {
        SigningBlock signingBlock = new SigningBlock();
        for (int id : ids) {
            // Each entry's value is the text "value" followed by the id in decimal, wrapped
            // little-endian.
            signingBlock.addEntry(new SigningBlockEntry(id, ByteBuffer.wrap(("value" + id).getBytes()).order(ByteOrder.LITTLE_ENDIAN)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        signingBlock.writeTo(new DataOutputStream(out));
        return out.toByteArray();
    }

    /** A zip with the signing block of the given ids put before its central directory (none: a plain zip). */
    public static byte[] apk(int... ids) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write("<manifest/>".getBytes());
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex\n035".getBytes());
        }
        byte[] bytes = zip.toByteArray();
        // With no ids, the plain zip is returned unchanged.
        if (ids.length == 0) {
            return bytes;
        }
        byte[] block = block(ids);
        ByteBuffer eocd = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // In the end-of-central-directory record, the directory offset sits six bytes before the
        // end. That holds only while the zip has no comment, as here.
        int cdOffset = eocd.getInt(bytes.length - 6);
        ByteBuffer apk = ByteBuffer.allocate(bytes.length + block.length).order(ByteOrder.LITTLE_ENDIAN);
        // Entries up to the directory come first, then the block, then the directory and end
        // record, so the block ends exactly where the directory begins.
        apk.put(bytes, 0, cdOffset).put(block).put(bytes, cdOffset, bytes.length - cdOffset);
        // The directory now starts block.length bytes later. For example, with the directory at
        // 200 and a 100-byte block, the record is rewritten to 300.
        apk.putInt(apk.capacity() - 6, cdOffset + block.length);
        return apk.array();
    }
}
