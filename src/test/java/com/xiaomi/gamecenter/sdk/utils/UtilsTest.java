/*
 * Robolectric tests for two helpers: IOUtils.unzip must skip an entry whose path climbs out of the
 * target folder yet still create directory entries, and DisplayUtils must convert dip and px at
 * the density of the xxhdpi qualifier.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipSkipsAnEntryThatEscapesTheTargetFolder() throws Exception {
        File zip = tmp.newFile("in.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The ../ prefix would put this file in tmp's root, beside target, which is where the
            // last assertion looks for it.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
            out.putNextEntry(new ZipEntry("assets/"));
        }
        File target = tmp.newFolder("target");
        assertTrue(IOUtils.unzip(zip, target.getPath() + "/"));
        assertTrue(new File(target, "assets").isDirectory());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dipAndPxRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi means density 3, so 10 dip gives 30 px and 30 px gives back 10 dip.
        assertEquals(30, DisplayUtils.dipToPx(context, 10f));
        assertEquals(10, DisplayUtils.pxToDip(context, 30f));
        assertEquals(3f, DisplayUtils.getDensity(context), 0f);
    }
}
