/*
 * Stream helpers for draining an InputStream into a byte array, closing resources while ignoring
 * errors, and formatting bytes as lowercase hex.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import protect.core.core.strings.strings.FeeInfo;

public final class StreamUtils {
    public static byte[] readAll(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] temp = new byte[8192];
        try {
            while (true) {
                int read = is.read(temp, 0, temp.length);
                // A read that returns 0 is treated like end of stream and ends the loop.
                if (read <= 0) {
                    break;
                }
                baos.write(temp, 0, read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any read error returns null, and the finally block still closes the input stream.
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(baos);
        }
        return baos.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            // A null array gives an empty string.
            return "";
        }
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 maps a signed byte into 0..255, so -1 becomes 255 and gives "ff". A
            // value below 16, such as 10, gives the single digit "a" and is padded to two
            // characters.
            String hex = Integer.toHexString(b & 255);
            while (hex.length() < 2) {
                hex = FeeInfo.decode(new byte[]{36}, 20) + hex;
            }
            hexBuilder.append(hex);
        }
        return hexBuilder.toString();
    }
}
