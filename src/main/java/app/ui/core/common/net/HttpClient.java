/*
 * Sends one blocking request over HttpURLConnection with 15-second connect and read timeouts, and
 * returns the status with the whole body read as UTF-8. Exceptions are caught rather than thrown,
 * and the connection is disconnected on every path.
 */
package app.ui.core.common.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.sdk.core.util.net.HttpResponse;

// Blocking HTTP request: GET when the body is empty, else POST; status -1 when the request fails
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    public HttpResponse request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // A null or empty body keeps the default method, which is GET. Otherwise setDoOutput
            // must come before getOutputStream, and the stream is closed before the response is
            // read.
            if (body != null && !body.isEmpty()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, which can be null;
            // the null case becomes an empty body.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new HttpResponse(status, in == null ? "" : readAll(in));
        } catch (IOException | RuntimeException e) {
            return new HttpResponse(-1, "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // Takes ownership of the passed stream and closes it once drained, even when a read fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
