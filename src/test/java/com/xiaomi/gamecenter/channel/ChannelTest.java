/*
 * Robolectric tests for the channel tooling, run on zips built by ApkFixture and written into a
 * per-test temporary folder. They cover locating and editing the end-of-central-directory record,
 * parsing and rebuilding the APK signing block, and the rules EntryRemover applies before removing
 * an entry. They also check that failed channel steps leave the file bytes unchanged.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.apkchannel.ApkDigester;
import com.xiaomi.gamecenter.channel.apkchannel.ApkSection;
import com.xiaomi.gamecenter.channel.apkchannel.ChannelComment;
import com.xiaomi.gamecenter.channel.frs.EntryRemover;
import com.xiaomi.gamecenter.channel.frs.SigningBlock;
import com.xiaomi.gamecenter.channel.frs.SigningBlockEntry;
import com.xiaomi.gamecenter.channel.st.zip.ArchiveException;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(byte[] bytes) throws IOException {
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    // The channel key, cipher and file modes are hidden strings (empty here): each step stops
    // before it changes the APK.
    @Test
    public void channelStepsStopAtTheHiddenKeyAndLeaveTheApkAsItWas() throws Exception {
        byte[] original = ApkFixture.apk(ApkFixture.V2, ApkFixture.V3);
        File apk = file(original);
        assertThrows(Exception.class, () -> ChannelComment.writeChannel(apk, "store-7"));
        assertThrows(Exception.class, () -> ChannelComment.readChannel(apk));
        assertThrows(Exception.class, () -> ChannelComment.removeChannel(apk));
        // Each step threw, and the file is compared byte for byte with what was written, so no
        // step left partial output.
        assertArrayEquals(original, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void endRecordIsFoundWithAndWithoutAComment() throws Exception {
        ByteArrayOutputStream empty = new ByteArrayOutputStream();
        new ZipOutputStream(empty).close();
        ByteArrayOutputStream commented = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(commented);
        out.setComment("abc");
        out.close();
        // An empty zip, the fixture without a signing block, and a commented empty zip cover both
        // the record at the very end and the record followed by a comment.
        byte[][] zips = {empty.toByteArray(), ApkFixture.apk(), commented.toByteArray()};
        int[] comments = {0, 0, 3};
        for (int i = 0; i < zips.length; i++) {
            try (RandomAccessFile raf = new RandomAccessFile(file(zips[i]), "r")) {
                ApkSection eocd = EndOfCentralDirectory.findEndOfCentralDirectory(raf);
                // The record is 22 bytes plus its comment, so it starts at the length minus 22
                // minus the comment length. For the three-byte comment it starts 25 bytes from the
                // end.
                assertEquals(zips[i].length - 22L - comments[i], eocd.getSecond());
                // The returned buffer covers the record and its comment, so 22 + 3 = 25 bytes
                // remain for the commented zip.
                assertEquals(22 + comments[i], ((ByteBuffer) eocd.getFirst()).remaining());
            }
        }
    }

    @Test
    public void centralDirectoryOffsetIsSetInTheRecordAtTheBufferPosition() throws Exception {
        byte[] zip = ApkFixture.apk();
        ByteBuffer buffer = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The position marks the record's start, and both the setter and the getter read the
        // record from there.
        buffer.position(zip.length - 22);
        EndOfCentralDirectory.setCentralDirectoryOffset(buffer, 1234L);
        assertEquals(1234L, EndOfCentralDirectory.getCentralDirectoryOffset(buffer));
    }

    @Test
    public void entryCheckReportsAnArchiveWithoutTheEntries() throws Exception {
        // The fixture holds only AndroidManifest.xml and classes.dex, and the check is expected to
        // report false for it.
        assertFalse(ChannelComment.hasJarEntry(file(ApkFixture.apk(ApkFixture.V2, ApkFixture.V3))));
    }

    @Test
    public void blockRebuiltWithoutTheVendorEntryEqualsTheBlockWithoutIt() throws Exception {
        Map entries = SigningBlock.parseEntries(ByteBuffer.wrap(
                ApkFixture.block(ApkFixture.V2, ApkFixture.VENDOR, ApkFixture.V3)).order(ByteOrder.LITTLE_ENDIAN));
        // The id is boxed to an Integer to remove it from the raw map.
        entries.remove(ApkFixture.VENDOR);
        // Rebuilding from the remaining entries must give exactly the bytes SigningBlock writes
        // for V2 and V3 alone, down to entry order and size fields.
        assertArrayEquals(ApkFixture.block(ApkFixture.V2, ApkFixture.V3), ApkDigester.toSigningBlock(entries).array());
    }

    @Test
    public void entryRemovalRules() throws Exception {
        File apk = file(ApkFixture.apk(ApkFixture.V2, ApkFixture.VENDOR));
        File out = new File(tmp.getRoot(), "out.apk");
        // Removing the v2 entry is refused with a RuntimeException.
        assertThrows(RuntimeException.class, () -> EntryRemover.removeEntry(apk, out, ApkFixture.V2));
        // An id absent from the block raises ArchiveException.
        assertThrows(ArchiveException.class, () -> EntryRemover.removeEntry(apk, out, ApkFixture.V3));
        File unsigned = file(ApkFixture.apk(ApkFixture.V3, ApkFixture.VENDOR));
        // A block holding the vendor entry but no v2 entry is refused too.
        assertThrows(ArchiveException.class, () -> EntryRemover.removeEntry(unsigned, out, ApkFixture.VENDOR));
        // A zip with no signing block at all is refused the same way.
        assertThrows(ArchiveException.class, () -> EntryRemover.removeEntry(file(ApkFixture.apk()), out, ApkFixture.VENDOR));
        // The output's file mode is a hidden string: the removal stops before writing.
        byte[] original = Files.readAllBytes(apk.toPath());
        // The exception comes before any write. The next two checks confirm this: the input is
        // unchanged, and none of the calls above created out.apk.
        assertThrows(IllegalArgumentException.class, () -> SigningBlockEntry.removeVendorEntry(apk, true));
        assertArrayEquals(original, Files.readAllBytes(apk.toPath()));
        assertFalse(out.exists());
    }
}
