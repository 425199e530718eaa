/*
 * Runnable that drains the current cache file. It reads the stored records through EventCache,
 * passes each record's two string fields to the upload callback, then deletes the cache files and
 * clears the uploading flag.
 */
package com.xiaomi.onetrack.cache2;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger2;
import strguard.runtime.runtime.decoder.decoder.FeeInfo;
import strguard.runtime.runtime.decoder.decoder.StringDecoder;

public final class CacheSender implements Runnable {
    public final UploadCallback callback;

    public CacheSender(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = EventCache.readRecords();
            if (list != null && list.size() > 0) {
                for (JSONObject jsonObject : list) {
                    String id = jsonObject.optString(FeeInfo.decode(new byte[]{}, 49));
                    String data = jsonObject.optString(FeeInfo.decode(new byte[]{}, 238));
                    this.callback.onRecord(id, data);
                }
            }
            // Reached unless reading or a callback throws, including when readRecords found no
            // file; passing true deletes every regular file in the cache directory, including the
            // current one.
            EventCache.clearCache(true);
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 26),
                    StringDecoder.decode(new byte[]{}, 137) + e.toString());
        }

        // Placed outside the try, so the flag set by uploadAll is cleared even after a failure and
        // canUpload can allow the next upload.
        EventCache.setUploading(false);
    }
}
