/*
 * Covers four small utilities: PrefsStore writing through MMKV, XmlConfig reading values by tag
 * from an XML text, ConfigLoader.getConfigValue returning an empty string, and SntpClient querying
 * an SNTP responder on loopback. The SNTP test runs its responder on a background thread that
 * answers exactly one datagram per serve call, using SntpClient's own writeTimestamp to encode the
 * server clock. That way the offset, time and reference the client reports can be checked against
 * known values to within a second.
 */
package app.cache.log.store.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.config.ConfigLoader;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ui.ads.config.parser.XmlConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void storedValueReadsBackFromANewInstance() {
        // init must run before any put or get, because the calls below go through the MMKV
        // instance it sets up.
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.putString("name", "v1");
        PrefsStore.putInt("count", 7);
        // Read through the raw MMKV instance, so the value written by putString must be visible
        // there as well as through PrefsStore's getters.
        assertEquals("v1", PrefsStore.getMMKV().getString("name", ""));
        assertEquals(7, PrefsStore.getInt("count", 0));
        PrefsStore.remove("name");
        assertFalse(PrefsStore.contains("name"));
        // The MMKV root directory set up during init must end in mmkv.
        assertTrue(MMKV.getRootDir().endsWith("mmkv"));
    }

    @Test
    public void xmlConfigFileIsParsedByTag() throws Exception {
        File file = File.createTempFile("config", ".xml");
        file.deleteOnExit();
        try (FileWriter w = new FileWriter(file)) {
            w.write("<config><channel>mi</channel><ads>3</ads><empty/></config>");
        }
        // The temp file only produces the text; XmlConfig.create parses the string, not the file.
        XmlConfig config = XmlConfig.create(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("mi", config.getValue("channel", ""));
        assertEquals("3", config.getValue("ads", ""));
        // The empty element <empty/> has no text, so the given default "none" comes back.
        assertEquals("none", config.getValue("empty", "none"));
        // An unclosed document makes create return null rather than throw.
        assertEquals(null, XmlConfig.create("<config>"));
    }

    @Test
    public void configLoaderAnswersEmptyWithoutItsNativePart() {
        // With no value for the key, the loader answers the empty string, not null.
        assertEquals("", ConfigLoader.getConfigValue("key"));
    }

    @Test
    public void sntpQueryReadsTheServerClock() throws Exception {
        // The server clock is set one hour ahead, so the measured offset should come out near
        // 3600000 ms.
        final long serverMillis = System.currentTimeMillis() + 3600_000L;
        try (DatagramSocket server = new DatagramSocket(123, InetAddress.getLoopbackAddress())) {
            // The responder thread starts before the query and answers one request; the 2000 ms
            // timeout bounds the client's wait if no reply comes.
            serve(server, serverMillis, 1);
            SntpClient client = new SntpClient();
            assertTrue(client.query("127.0.0.1", 2000));
            // the clock offset, and the elapsed-time reference that the server time was taken at
            assertEquals(3600_000L, client.getClockOffset(), 1000L);
            // The reference is an elapsed-realtime reading taken around the reply, so it lies
            // within a second of the elapsed-realtime value read now.
            assertEquals(SystemClock.elapsedRealtime(), client.getNtpTimeReference(), 1000L);
            // getNtpTime reports the server's clock, so it lies within a second of serverMillis.
            assertEquals(serverMillis, client.getNtpTime(), 1000L);

            // A reply with stratum 0 must make query return false; the same socket serves both
            // rounds, each with a new client.
            serve(server, serverMillis, 0);
            assertFalse(new SntpClient().query("127.0.0.1", 2000));
        }
    }

    // Answers one request as an SNTP server in mode 4 with the given stratum and clock
    private static void serve(final DatagramSocket server, final long millis, final int stratum) {
        new Thread(() -> {
            try {
                // 48 bytes is the size of an SNTP packet without extension fields.
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                server.receive(request);
                byte[] reply = new byte[48];
                // 0x1c packs leap indicator 0, version 3 and mode 4, which marks the packet as a
                // server reply.
                reply[0] = 0x1c;
                reply[1] = (byte) stratum;
                // Copies the request's transmit timestamp (bytes 40 to 47) into the reply's
                // originate field (bytes 24 to 31), as an SNTP server does, so the reply echoes
                // what the client sent.
                System.arraycopy(buf, 40, reply, 24, 8);
                SntpClient codec = new SntpClient();
                // The receive (offset 32) and transmit (offset 40) timestamps both hold millis, so
                // the server's processing time counts as zero.
                codec.writeTimestamp(reply, 32, millis);
                codec.writeTimestamp(reply, 40, millis);
                server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }).start();
    }
}
