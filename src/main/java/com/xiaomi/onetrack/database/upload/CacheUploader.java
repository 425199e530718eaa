/*
 * Drains the event database in batches once shouldUpload allows it. Each pass prunes old rows,
 * fetches a batch and checks every record's URL through OneTrackHttpClient.isUrlReachable. Ids
 * that pass are deleted; the rest go to updateEventStates. The loop stops on an empty batch, a
 * batch flagged isLast, or the batch cap.
 */
package com.xiaomi.onetrack.database.upload;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.maintenance.event.EventRecord;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.network.OneTrackHttpClient;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import encryption.runtime.internal.strings.decoder.FeeInfo;
import encryption.runtime.internal.strings.decoder.StringDecoder;

public class CacheUploader {
    private static final String TAG = null;

    /**
     * Any Throwable from the gate, the database or the network calls is caught and logged with its
     * message, so a failure ends this run without reaching the caller.
     */
    public static void uploadCachedEvents() {
        try {
            if (shouldUpload()) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 91), FeeInfo.httpClient(new byte[]{}, 71));
                int uploadCount = 0;
                // Process at most 21 batches per run
                while (true) {
                    // uploadCount counts finished batches, so passes run with counts 0 through 20;
                    // the twenty-first batch raises it to 21 and the next check exits.
                    if (uploadCount > 20) {
                        break;
                    }
                    // Pruning runs before every query rather than once per run, so each batch is
                    // fetched right after a cleanup.
                    EventDatabase.getInstance().deleteOldEvents();
                    EventBatch eventBatch = EventDatabase.getInstance().queryEvents();
                    // A null batch, a null list or an empty list all end the run before any ids
                    // are collected.
                    if (eventBatch == null || eventBatch.events == null || eventBatch.events.size() <= 0) {
                        Logger2.log(FeeInfo.httpClient(new byte[]{102, 9, 101, 9, 96, 14, 105, 60, 76, 32, 79, 46, 74, 47, 93}, 54), StringDecoder.decode(new byte[]{101, 56, 66, 104, 105, 84, 43, 77, 97, 118, 100, 87, 115, 103, 109, 47, 87, 77, 74, 71, 74, 48, 77, 79, 89, 81, 57, 109, 69, 110, 48, 80, 53, 48, 110, 53, 72, 75, 69, 48, 48, 71, 106, 83, 78, 90, 119, 109, 121, 88, 88, 53, 72, 74, 69, 105, 120, 51, 102, 120, 71, 97, 89, 121, 49, 48, 122, 83, 10}, 157));
                        break;
                    }
                    ArrayList<Integer> successEventIds = new ArrayList<>();
                    ArrayList<Integer> failEventIds = new ArrayList<>();
                    // A record counts as sent only when isUrlReachable returns true for its URL;
                    // splitting the ids lets each database call below take one list.
                    for (EventRecord eventRecord : eventBatch.events) {
                        boolean isSuccess = OneTrackHttpClient.isUrlReachable(eventRecord.getUrl());
                        int eventId = eventRecord.getId();
                        if (isSuccess) {
                            successEventIds.add(Integer.valueOf(eventId));
                        } else {
                            failEventIds.add(Integer.valueOf(eventId));
                        }
                    }
                    // Each write is skipped for an empty list, so an all-success batch never calls
                    // updateEventStates, and an all-failure batch never calls deleteByIds.
                    if (successEventIds.size() > 0) {
                        EventDatabase.getInstance().deleteByIds(successEventIds);
                    }
                    if (failEventIds.size() > 0) {
                        EventDatabase.getInstance().updateEventStates(failEventIds);
                    }
                    uploadCount++;
                    // isLast ends the loop without issuing another query, after this batch was
                    // counted toward the cap.
                    if (eventBatch.isLast) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 178));
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.log(FeeInfo.httpClient(new byte[]{}, 154), FeeInfo.httpClient(new byte[]{}, 155) + t.getMessage());
        }
    }

    /**
     * Checks short-circuit in order: a set DeviceInfo flag blocks upload first, then a missing
     * connection, and only then is the event count read; true only when that count is non-zero.
     */
    private static boolean shouldUpload() {
        if (DeviceInfo.isEnabled(StringDecoder.decode(new byte[]{}, 245))) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 42), FeeInfo.httpClient(new byte[]{}, 152));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 28), FeeInfo.httpClient(new byte[]{}, 134));
            return false;
        } else if (EventDatabase.getInstance().getEventCount() != 0L) {
            return true;
        } else {
            Logger2.log(FeeInfo.httpClient(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 191));
            return false;
        }
    }
}
