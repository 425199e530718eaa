/*
 * Plain holder for one remote config entry: a key, a value, an expiry time, a percent value and
 * the JSON it came from. Every field is public and mutable, and none is checked. toString joins
 * the fields for logging.
 */
package com.xiaomi.onetrack.cache;

import org.json.JSONObject;

import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2;
import u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

public class ConfigRecord {

    public String key;
    public String value;
    public long expireTime;
    public long percent;
    public JSONObject json;

    @Override
    public String toString() {
        // Each label comes from a helper call with an empty byte array and an index. The fields
        // are appended in the order key, percent, expireTime, value, json; key, value and json are
        // each followed by a quote, and a closing brace ends the string.
        return u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 172) + key + '\'' +
                u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 92) + percent +
                u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 72) + expireTime +
                u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2.襵襵矘聰矘(new byte[]{}, 8) + value + '\'' +
                u8975u8975u77d8u8070u77d8.襵襵矘聰矘(new byte[]{}, 113) + json + '\'' +
                '}';
    }
}
