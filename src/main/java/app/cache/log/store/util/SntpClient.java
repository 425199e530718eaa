/*
 * Queries an NTP server once over UDP and keeps the outcome in three fields. query sends a 48-byte
 * client packet stamped with the local send time. It reads back the server's origin, receive and
 * transmit timestamps and checks the header with validate. From these it derives the clock offset
 * and a corrected time pinned to the elapsedRealtime tick of the reply. The timestamp helpers
 * convert between Java milliseconds and the big-endian 64-bit NTP format. The fields change only
 * after a valid reply, so a failed query leaves the previous values (0 at first).
 */
package app.cache.log.store.util;

import android.os.SystemClock;

import app.core.text.codec.strings.TextDecoder;
import app.core.text.codec.strings.TextUnmasker;
import sdk.support.core.util.common.Logger2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SntpClient {
    /**
     * elapsedRealtime when the reply arrived; ntpTime is the corrected wall time at exactly this
     * tick.
     */
    public long ntpTimeReference;
    public long ntpTime;
    /**
     * Estimated server clock minus local clock in milliseconds; positive when the server is ahead.
     */
    public long clockOffset;

    /**
     * Thrown by validate; query catches it together with every other exception.
     */
    public static class InvalidServerReplyException extends Exception {
        public InvalidServerReplyException(String failure) {
            super(failure);
        }
    }

    public long getNtpTimeReference() {
        return this.ntpTimeReference;
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    /**
     * Returns true only when a reply arrived and passed validate. An unknown host, a timeout after
     * timeoutMs or a bad reply is logged and gives false.
     */
    public boolean query(String host, int timeoutMs) {
        DatagramSocket socket = null;

        boolean result = false;

        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);

            // The same 48-byte buffer is sent and then reused for the reply, so the request bytes
            // are overwritten.
            byte[] data = new byte[48];
            // 123 is the standard NTP port.
            DatagramPacket packet = new DatagramPacket(data, data.length, address, 123);
            // NTP header: leap indicator 0, version 3, mode 3 (client)
            data[0] = 27;

            // Wall time goes into the packet, while the monotonic elapsedRealtime measures the
            // round trip, so a clock change during the wait can't skew the latency.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();

            // The server copies this transmit timestamp back as the origin timestamp at byte 24.
            writeTimestamp(data, 40, requestTime);
            socket.send(packet);
            socket.receive(new DatagramPacket(data, data.length));

            long responseTicks = SystemClock.elapsedRealtime();
            long latency = responseTicks - requestTicks;
            // Arrival wall time is derived as send time plus measured round trip rather than read
            // from the clock again.
            long responseTime = requestTime + latency;

            // The leap indicator is the top two bits of the first byte and the mode is its low
            // three bits.
            byte leapIndicator = (byte) ((data[0] >> 6) & 3);
            byte mode = (byte) (data[0] & 7);
            int stratum = data[1] & 255;
            long originTimestamp = readTimestamp(data, 24);
            long receiveTimestamp = readTimestamp(data, 32);
            long transmitTimestamp = readTimestamp(data, 40);
            validate(leapIndicator, mode, stratum, transmitTimestamp);

            // Network delay is the round trip minus the server's hold time. For example, an 80 ms
            // round trip with receive 1000 and transmit 1010 gives 70.
            long latencyDiff = latency - (transmitTimestamp - receiveTimestamp);
            // For example, origin 5000, receive 5100, transmit 5110 and responseTime 5080 give
            // (100 + 30) / 2 = 65, so the server is 65 ms ahead.
            long offset = ((receiveTimestamp - originTimestamp) + (transmitTimestamp - responseTime)) / 2L;

            Logger2.log(AdSource.tag, TextUnmasker.decode(new byte[]{}, 24) + address.toString()
                    + TextUnmasker.decode(new byte[]{}, 15) + latencyDiff);

            Logger2.log(AdSource.tag, TextUnmasker.decode(new byte[]{}, 172) + latencyDiff +
                    TextUnmasker.decode(new byte[]{}, 17) + TextDecoder.decode(new byte[]{}, 22) + offset
                    + TextDecoder.decode(new byte[]{}, 218));

            // Reached only after validate passed.
            this.clockOffset = offset;
            this.ntpTime = responseTime + offset;
            this.ntpTimeReference = responseTicks;
            result = true;

        } catch (Exception e) {
            Logger2.log(AdSource.tag, TextDecoder.decode(new byte[]{}, 7) + host
                    + TextUnmasker.decode(new byte[]{}, 72) + e.getMessage());
        } finally {
            // The socket is closed on every path, including failure.
            if (socket != null) {
                socket.close();
            }
        }
        return result;
    }

    // Converts a 64-bit NTP timestamp (seconds since 1900 + 32-bit fraction) to Java milliseconds
    public final long readTimestamp(byte[] data, int offset) {
        // Seconds since 1900 are shifted to the Unix epoch and the 32-bit fraction is scaled to
        // milliseconds.
        long seconds = readUInt(data, offset);
        long fraction = readUInt(data, offset + 4);
        // All-zero means an unset timestamp and maps to 0. Otherwise seconds 2208988801 with
        // fraction 2147483648 (half of 2^32) give 1000 + 500 = 1500 ms.
        return ((seconds == 0L) && (fraction == 0L)) ? 0L : ((seconds - 2208988800L) * 1000L + fraction * 1000L / 4294967296L);
    }

    // Writes Java milliseconds as an NTP timestamp; the lowest byte is randomized
    public final void writeTimestamp(byte[] data, int offset, long timestamp) {
        // Zero writes eight zero bytes, which readTimestamp reads back as 0.
        if (timestamp == 0L) {
            Arrays.fill(data, offset, offset + 8, (byte) 0);
        } else {
            long seconds = timestamp / 1000L;
            // For example, 1500 ms gives seconds 1 and fraction 500 * 2^32 / 1000 = 2147483648.
            long fraction = (timestamp - seconds * 1000L) * 4294967296L / 1000L;

            // 2208988800 seconds lie between the NTP epoch (1900) and the Unix epoch (1970)
            long highVal = seconds + 2208988800L;
            // The seconds go big-endian into the first four bytes; only the low 32 bits of highVal
            // are kept.
            int i = offset + 1;
            data[offset] = (byte) (highVal >> 24);
            int i2 = i + 1;
            data[i] = (byte) (highVal >> 16);
            int i3 = i2 + 1;
            data[i2] = (byte) (highVal >> 8);
            int i4 = i3 + 1;
            data[i3] = (byte) (highVal >> 0);

            int i5 = i4 + 1;
            // Only the top three fraction bytes are written exactly; the replaced last byte is
            // worth less than 2^-24 s, and Math.random() * 255 truncates to 0..254.
            data[i4] = (byte) (fraction >> 24);
            int i6 = i5 + 1;
            data[i5] = (byte) (fraction >> 16);
            data[i6] = (byte) (fraction >> 8);
            data[i6 + 1] = (byte) (Math.random() * 255.0D);
        }
    }

    // Reads a big-endian unsigned 32-bit value
    public final long readUInt(byte[] payload, int offset) {
        int i1 = payload[offset];
        int i2 = payload[offset + 1];
        int i3 = payload[offset + 2];
        int i4 = payload[offset + 3];

        // Java bytes are signed; each check turns a negative byte back into 128..255. For example,
        // (byte) 0xF0 = -16 becomes 128 + 112 = 240.
        if ((i1 & 128) == 128) {
            i1 = 128 + (i1 & 127);
        }
        if ((i2 & 128) == 128) {
            i2 = 128 + (i2 & 127);
        }
        if ((i3 & 128) == 128) {
            i3 = 128 + (i3 & 127);
        }
        if ((i4 & 128) == 128) {
            i4 = 128 + (i4 & 127);
        }
        // Shifting as long keeps values from 2^31 up positive, so the result lies in 0..2^32-1.
        return ((long) i1 << 24) + ((long) i2 << 16) + ((long) i3 << 8) + i4;
    }

    /**
     * Checks the NTP header in order and throws at the first failure. Leap indicator 3 marks an
     * unsynchronized server, and only server (4) or broadcast (5) mode is accepted. The stratum
     * must be in 1..15, and a zero transmit timestamp counts as unset.
     */
    public static void validate(byte leapIndicator, byte mode, int stratum, long transmitTimestamp) throws InvalidServerReplyException {
        if (leapIndicator == 3) {
            throw new InvalidServerReplyException(TextDecoder.decode(new byte[]{}, 151));
        } else if (mode != 4 && mode != 5) {
            throw new InvalidServerReplyException(TextDecoder.decode(new byte[]{}, 238) + mode);
        } else if (stratum == 0 || stratum > 15) {
            throw new InvalidServerReplyException(TextUnmasker.decode(new byte[]{}, 236) + stratum);
        } else if (transmitTimestamp == 0L) {
            throw new InvalidServerReplyException(TextDecoder.decode(new byte[]{}, 201));
        }
    }
}
