/*
 * Close helpers that accept null and swallow IOException, a disconnect helper for
 * HttpURLConnection, and a reader that drains a stream into a byte array.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stream helpers of the analytics pipeline.
 */
public class IoUtils {

    /**
     * Same as closeQuietly.
     */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // An IOException from close is ignored; runtime exceptions still propagate.
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Reads chunks of at most 4096 bytes until read returns -1, for example 4096, 4096 and 1808
     * for a 10000-byte stream when every read fills its buffer. The stream is not closed here; the
     * caller still owns it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
