/*
 * Sends HTTP requests through HttpURLConnection and returns response bodies as strings.
 * uploadBytes sends a raw byte payload with headers drawn from UploadKeyManager, AppContext and
 * NetworkUtils. The get and post overloads funnel into request, which builds encoded key/value
 * pairs with buildQueryString, optionally adds a signature from signParams, and then puts the
 * pairs on the URL or writes them as the body, depending on the method string. isUrlReachable
 * probes a URL by following a bounded chain of redirects itself. I/O failures are reported as null
 * or false, and streams and connections are closed in finally blocks.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class OneTrackHttpClient {
    private static String TAG = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 87);
    /**
     * Milliseconds allowed to establish a connection; every connection opened here uses it
     * together with READ_TIMEOUT.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    private static final String HEADER_NAME_I = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 169);
    private static final String HEADER_NAME_J = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 83);
    private static final String HEADER_NAME_K = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 36);
    private static final String HEADER_NAME_L = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 175);
    private static final String METHOD_NAME_M = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 88);
    /**
     * Milliseconds a blocking read may wait, applied to every connection alongside
     * CONNECT_TIMEOUT.
     */
    public static final int READ_TIMEOUT = 15000;
    /**
     * Number of redirect hops isUrlReachable follows after the first request, so at most four
     * requests are made.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String HEADER_NAME_N = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 196);
    public static final String CONTENT_TYPE = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 51);
    public static final String USER_AGENT = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 177);
    public static final String HEADER_NAME_E = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 6);
    public static final String HEADER_NAME_F = u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 226);
    public static final String HEADER_NAME_G = u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 48);

    /**
     * Only static members are used; the private constructor prevents instances.
     */
    private OneTrackHttpClient() {
    }

    public static String uploadBytes(String url, byte[] data) throws IOException {
        // data.length is read before the try, so null data throws NullPointerException to the
        // caller instead of returning null.
        Logger2.debug(TAG, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 160) + url + u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 79) + data.length);
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;

        try {
            URL u = new URL(url);
            conn = (HttpURLConnection)u.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Output must be enabled before getOutputStream, or that call throws
            // ProtocolException, which the IOException catch below handles.
            conn.setDoOutput(true);
            conn.setRequestMethod(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 186));
            conn.setRequestProperty(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 110), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 199));
            // The second element of the UploadKeyManager key array is sent as a header and logged;
            // an array shorter than two throws ArrayIndexOutOfBoundsException, which the
            // IOException catch does not cover.
            String keyId = UploadKeyManager.getInstance().getKeys()[1];
            conn.setRequestProperty(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 27), keyId);
            conn.setRequestProperty(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 76), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 93), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            conn.setRequestProperty(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 120), AppContext.getHeaderInfo());
            conn.setRequestProperty(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 206), u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 51));
            Logger2.debug(TAG, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 193) + keyId);
            // Getting the output stream opens the connection, so every request property has to be
            // set above this point.
            os = conn.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();
            // For error statuses, getInputStream on the next line throws, which lands in the catch
            // and yields null rather than the server's error body.
            int statusCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] response = IoUtils.readBytes(is);
            Logger2.debug(TAG, String.format(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 103), url, statusCode));
            return new String(response, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 5));
        } catch (IOException e) {
            // A malformed URL, timeouts and error statuses all end here, and the method then
            // returns null instead of rethrowing.
            Logger2.error(TAG, String.format(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 162), url, e.getMessage()));
        } finally {
            // Runs on success and failure alike; any of is, os or conn may still be null here.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
        }

        return null;
    }

    /**
     * Defaults to signing, so the pairs carry an extra signature pair computed by signParams.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    /**
     * Delegates to request; with addSign false only the caller's pairs are sent.
     */
    public static String post(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 7), url, params, addSign);
    }

    /**
     * Reports true for an empty URL, for a final status outside 3xx and 5xx, and when the redirect
     * budget runs out; 5xx and most exceptions give false.
     */
    public static boolean isUrlReachable(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            int redirectTimes = 0;
            int responseCode = 0;
            String relayUrl = urlString;
            HttpURLConnection connection = null;

            while(redirectTimes < MAX_REDIRECTS) {
                // a redirected connection stays open until the next round has read its redirect header
                boolean redirected = false;
                try {
                    // responseCode starts at 0, so the first round skips this block; later rounds
                    // take the next URL from a header of the previous 3xx connection and then
                    // close it.
                    if (responseCode / 100 == 3) {
                        ++redirectTimes;
                        // If the header is missing, relayUrl becomes null, new URL below throws,
                        // and the generic catch returns false.
                        relayUrl = connection.getHeaderField(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 144));
                        IoUtils.closeQuietly(connection);
                        Logger2.debug(TAG, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 208) + relayUrl);
                    }

                    connection = (HttpURLConnection)(new URL(relayUrl)).openConnection();
                    // Redirects are followed by this loop rather than by HttpURLConnection, so
                    // each hop is counted against MAX_REDIRECTS and logged.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 213));
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);
                    responseCode = connection.getResponseCode();
                    Logger2.debug(TAG, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 136) + relayUrl + u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 14) + responseCode);
                    // Integer division buckets the code: 404/100 is 4, so 4xx counts as reachable,
                    // and the -1 returned for an unparseable reply gives 0 and also counts as
                    // reachable.
                    if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                        return true;
                    }

                    // Only a 5xx code reaches this check, so the server is treated as down.
                    if (responseCode / 100 != 3) {
                        return false;
                    }
                    redirected = true;
                } catch (ProtocolException e) {
                    // A ProtocolException whose message contains a particular constant text counts
                    // as reachable; one with another message or no message returns false.
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 125))) {
                        Logger2.debug(TAG, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 141));
                        return true;
                    }

                    return false;
                } catch (Exception e) {
                    // Timeouts, unknown hosts and malformed URLs end here with false.
                    Logger2.error(TAG, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 70) + e.getMessage());
                    return false;
                } finally {
                    if (!redirected) {
                        try {
                            IoUtils.closeQuietly(connection);
                        } catch (Exception ignored) {
                            ;
                        }
                    }
                }
            }

            // Reached once redirectTimes hits 3 with the last reply still 3xx; for example codes
            // 302, 302, 302, 301 use up the original request plus three hops, and the method still
            // returns true.
            Logger2.debug(TAG, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 72));

            try {
                // The last 3xx connection was left open by the finally block, so it is closed
                // here.
                IoUtils.closeQuietly(connection);
            } catch (Exception ignored) {
                ;
            }

            return true;
        } else {
            // An empty or null URL is not probed at all and is reported reachable.
            Logger2.debug(TAG, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 136));
            return true;
        }
    }

    public static String get(String url) throws IOException {
        // request receives null parameters, so the URL is used unchanged and no signature is
        // added.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        // Signs by default, like the two-argument post.
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean addSign) throws IOException {
        // request compares this method string with fixed constants to decide whether the pairs go
        // on the URL or in the body.
        return request(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 7), url, params, addSign);
    }

    /**
     * Opens one connection per call and returns the response body as a string, or null when any
     * exception is raised.
     */
    private static String request(String methodString, String url, Map<String, String> parameters, boolean addSign) {
        URL u = null;
        OutputStream os = null;
        InputStream is = null;
        HttpURLConnection conn = null;

        String result;
        try {
            String spec = url;
            // A null map skips both encoding and signing; an empty map with addSign true still
            // yields a lone signature pair.
            String body = parameters == null ? null : buildQueryString(parameters, addSign);
            // For this method constant, the pairs are appended to the URL after a fixed separator
            // instead of being written as a body.
            if (u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 206).equals(methodString) && body != null) {
                spec = url + u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 0) + body;
            }

            u = new URL(spec);
            conn = (HttpURLConnection)u.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // The body branch needs both its method constant and a non-null body; otherwise the
            // connection keeps HttpURLConnection's default GET method and nothing is written.
            if (u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 218).equals(methodString)) {
                conn.setRequestMethod(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 144));
            } else if (u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 115).equals(methodString) && body != null) {
                conn.setRequestMethod(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 233));
                conn.setRequestProperty(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 145), u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 3));
                // Output is enabled only in this branch, so the other paths never open a body
                // stream and os stays null.
                conn.setDoOutput(true);
                // The body is encoded with a named charset, so the bytes written match the encoded
                // length rather than the character count.
                byte[] bodyBytes = body.getBytes(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 128));
                os = conn.getOutputStream();
                os.write(bodyBytes, 0, bodyBytes.length);
                os.flush();
            }

            // An error status makes getInputStream throw, and the broad catch returns null, so
            // callers cannot tell a server error from a network failure.
            int statusCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] content = IoUtils.readBytes(is);
            Logger2.debug(TAG, String.format(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 16), url, statusCode));
            result = new String(content, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 32));
        } catch (Exception e) {
            Logger2.error(TAG, u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 205), e);
            return null;
        } finally {
            // Runs before the catch's return as well, releasing the streams and the connection on
            // every path.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
        }

        return result;
    }

    /**
     * Joins URL-encoded key/value pairs in the map's iteration order, skipping entries with a null
     * or empty key, and can append one more pair holding the signature.
     */
    private static String buildQueryString(Map<String, String> params, boolean addSign) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        try {
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // The separator goes before every pair except the first, so three kept entries
                    // produce exactly two separators.
                    if (sb.length() > 0) {
                        sb.append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 19));
                    }

                    sb.append(URLEncoder.encode(entry.getKey(), u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 13)));
                    sb.append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 39));
                    // A null value is replaced by a constant string before encoding, so URLEncoder
                    // never receives null.
                    sb.append(URLEncoder.encode(entry.getValue() == null ? u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 90) : entry.getValue(), u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 251)));
                }
            }

            if (addSign) {
                // The signature is computed over the original map, not the encoded text, so it
                // does not depend on iteration order or URL encoding.
                String sign = signParams(params);
                // The same separator rule applies, so with no other pairs the signature pair is
                // written alone.
                if (sb.length() > 0) {
                    sb.append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 242));
                }

                sb.append(URLEncoder.encode(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 165), u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 197)));
                sb.append(u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 219));
                sb.append(URLEncoder.encode(sign, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 183)));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name stops encoding at that point, and the partial string
            // built so far is still returned.
            Logger2.error(TAG, u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 175));
        }

        return sb.toString();
    }

    // Digest over the sorted key/value pairs followed by a fixed suffix.
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Keys are copied and sorted in natural String order, which is case-sensitive ("B"
            // sorts before "a"), so the digest input does not depend on map order.
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            Iterator<String> iterator = keys.iterator();

            while(true) {
                String key;
                do {
                    // Once the keys run out, the suffix is appended and the digest of the whole
                    // string is returned; the enclosing do-while skips null or empty keys.
                    if (!iterator.hasNext()) {
                        return DigestUtils.hexDigestOf(sb.append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 240)).toString());
                    }

                    key = iterator.next();
                } while(TextUtils.isEmpty(key));

                // Key and value are concatenated with no separator, so {b:"2", a:"1"} yields
                // "a1b2" before the suffix; StringBuilder appends a null value as the text "null".
                sb.append(key).append(params.get(key));
            }
        } else {
            // A null map signs only the suffix, the same input an empty map produces.
            return DigestUtils.hexDigestOf(sb.append(u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 240)).toString());
        }
    }
}
