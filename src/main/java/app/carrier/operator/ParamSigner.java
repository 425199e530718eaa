/*
 * Builds a canonical query string from the parameters and signs it with HMAC-SHA1. Sorting the
 * keys makes the string, and so the signature, independent of the map's iteration order.
 */
package app.carrier.operator;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.xiaomi.onetrack.crypto.DigestUtils;

/**
 * The query string of a request and its HMAC-SHA1 signature with the merchant key.
 */
public class ParamSigner {
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys naturally and throws on a null key. Values are appended raw, without
        // URL encoding, so {b=2, a=1} gives a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        // The 20-byte MAC is turned into hex text by DigestUtils.toHex.
        return DigestUtils.toHex(mac.doFinal(buildQuery(params).getBytes("UTF-8")), true);
    }
}
