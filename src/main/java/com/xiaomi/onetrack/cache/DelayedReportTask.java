/*
 * Walks a JSON array in the supplied config object and, for each entry naming an event whose
 * server quota exceeds the locally cached count, whose fetch deadline has passed and that has no
 * refresh pending, posts a message to the ConfigFetcher handler after a random delay. It then
 * marks the event in the scheduled-refresh map it shares with ConfigFetcher, so later runs do not
 * queue the same event again.
 */
package com.xiaomi.onetrack.cache;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.runtime.support.strings.codec.FeeInfo;
import obfuscation.runtime.support.strings.codec.StringDecoder;

public final class DelayedReportTask implements Runnable {
    /**
     * Held by reference and read only in run; a null value makes run throw on its first lookup.
     */
    public final JSONObject configJson;

    public DelayedReportTask(JSONObject json) {
        configJson = json;
    }

    @Override
    public void run() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 139),
            FeeInfo.httpClient(new byte[]{}, 158));
        JSONArray violations = configJson.optJSONArray(StringDecoder.decode(new byte[]{}, 31));
        // A missing or non-array key means there is nothing to check.
        if (violations == null) {
            return;
        }

        for (int i = 0; i < violations.length(); i++) {
            JSONObject entry = violations.optJSONObject(i);
            // A null entry yields an empty name, which the empty check below skips.
            String eventName = entry == null ? "" : entry.optString(FeeInfo.httpClient(new byte[]{}, 177));
            Logger2.debug(StringDecoder.decode(new byte[]{}, 30),
                FeeInfo.httpClient(new byte[]{}, 161) + eventName);

            if (TextUtils.isEmpty(eventName)) {
                continue;
            }

            // optInt gives 0 for a missing key, and 0 fails the serverQuota > 0 test.
            int serverQuota = entry == null ? 0 : entry.optInt(StringDecoder.decode(new byte[]{}, 175));
            int localCount = ConfigCache.getInstance().getIntValue(eventName);
            boolean deadlinePassed = ConfigFetcher.isFetchDue(eventName);
            // The containsKey guard avoids unboxing a null from get; an entry mapped to false
            // counts as not scheduled.
            boolean alreadyScheduled = ConfigFetcher.getScheduledRefreshes().containsKey(eventName) && ConfigFetcher.getScheduledRefreshes().get(eventName);

            Logger2.debug(StringDecoder.decode(new byte[]{}, 107),
                FeeInfo.httpClient(new byte[]{}, 181) + localCount +
                FeeInfo.httpClient(new byte[]{}, 247) + serverQuota +
                FeeInfo.httpClient(new byte[]{}, 235) + deadlinePassed +
                FeeInfo.httpClient(new byte[]{}, 46) + alreadyScheduled);

            // Example: quota 5, local 3, deadline passed, nothing pending schedules a refresh;
            // quota 3 with local 3 does not.
            if (serverQuota > 0 && serverQuota > localCount && deadlinePassed && !alreadyScheduled) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = eventName;
                // Random delay of up to 30 minutes
                long delay = (long) (Math.random() * 1800000);
                Logger2.debug(FeeInfo.httpClient(new byte[]{}, 186),
                    FeeInfo.httpClient(new byte[]{}, 61)
                        + delay
                        + FeeInfo.httpClient(new byte[]{}, 5));
                ConfigFetcher.getHandler().sendMessageDelayed(msg, delay);
                // While this entry stays true, the alreadyScheduled check skips the event on later
                // runs.
                ConfigFetcher.getScheduledRefreshes().put(eventName, true);
            }
        }
    }
}
