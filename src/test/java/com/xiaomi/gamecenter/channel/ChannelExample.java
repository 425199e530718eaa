/*
 * Runnable example that makes a temporary APK-shaped file from ApkFixture with v2 and v3 signing
 * entries. It then writes, reads and removes a channel on that file through ChannelComment,
 * printing each outcome. It ends by printing whether the bytes still match the starting ones. step
 * wraps each action, so a failing step is printed instead of ending the run, and the later steps
 * still run.
 */
package com.xiaomi.gamecenter.channel;

import com.xiaomi.gamecenter.channel.apkchannel.ChannelComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** README example: writes, reads and removes a channel on an APK-shaped zip it makes, printing each step. */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    private static void step(String name, Callable<Object> job) {
        try {
            System.out.println(name + ": " + job.call());
        } catch (Exception e) {
            StringBuilder why = new StringBuilder(name + ": failed");
            // Walks the cause chain, joining the first exception with a comma and each cause with
            // an arrow. A null or empty message is printed as a marker instead of text.
            for (Throwable t = e; t != null; t = t.getCause()) {
                String message = t.getMessage();
                why.append(t == e ? ", " : " <- ").append(t.getClass().getSimpleName())
                        .append(message == null || message.isEmpty() ? " (hidden message)" : ": " + message);
            }
            System.out.println(why);
        }
    }

    @Test
    public void run() throws Exception {
        File apk = File.createTempFile("example", ".apk");
        apk.deleteOnExit();
        byte[] original = ApkFixture.apk(ApkFixture.V2, ApkFixture.V3);
        Files.write(apk.toPath(), original);
        System.out.println("made " + apk + " (" + original.length + " bytes, signing block with v2 and v3 entries)");
        step("write channel store-7", () -> {
            ChannelComment.writeChannel(apk, "store-7");
            return apk.length() + " bytes";
        });
        step("read channel", () -> ChannelComment.readChannel(apk));
        step("remove channel", () -> ChannelComment.removeChannel(apk));
        // A write followed by a remove is expected to restore the file byte for byte.
        System.out.println("file equals the original: " + Arrays.equals(original, Files.readAllBytes(apk.toPath())));
    }
}
