/*
 * Watches the stream of analytics events and reports thresholds as further events. onEvent counts
 * events, counts one particular event name as stage steps, and keeps the times of the last nine
 * events. It also records each valid event in a 16-slot ring buffer that markSuccess overwrites
 * with a success mark, and six unmatched events trigger finish and a reset. checkRate separately
 * counts valid events per window and calls resetTimer past 100. Every report flows through track
 * into sendEvent.
 */
package app.ui.base.loader;

import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.evtelin.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.loader.loader.base.base.NoteCipher;
import app.loader.loader.base.base.TextCipher;
import sdk.support.core.util.common.Logger2;
import app.core.base.util.singleton.Singleton;
import app.ui.loader.loader.base.EventDispatcher;

public class EventRateMonitor extends Singleton {
    public static final EventRateMonitor INSTANCE = new EventRateMonitor();
    /**
     * Valid events seen since minuteStart; checkRate sets it back to 0 when the window expires or
     * the count passes 100.
     */
    public int minuteCount;
    /**
     * Number of ring entries written since the last reset; the slot used is resultIndex % 16, so
     * writes wrap around after 16.
     */
    public int resultIndex;
    /**
     * Number of ring slots currently holding the event mark 2. onEvent adds one when it turns
     * another value into 2, and markSuccess subtracts one when it overwrites a 2 with 1.
     */
    public int eventsWithoutSuccess;
    /**
     * Counts every onEvent call, valid or not, and is never reset, so each of the 20, 30, 40 and
     * 50 milestones in updateStage fires once.
     */
    public int eventCount;
    /**
     * Incremented only for one particular event name; updateStage reports when it reaches 10, 20
     * and 30.
     */
    public int stage;
    public ArrayList<Long> timestamps = new ArrayList<>();
    public static EventRateMonitor getInstance() {
        return INSTANCE;
    }
    /**
     * Start of the current rate window. It starts at 0, so the first checkRate opens a new window
     * unless the clock reads 60000 or less.
     */
    public long minuteStart;



    /**
     * Both switches compare exact values, so the method has to run after every increment, as
     * onEvent does, or a milestone is missed; one call can report from both switches.
     */
    public void updateStage() {
        switch(eventCount) {
            case 20:
                track(NoteCipher.maskNote(new byte[]{}, 145));
                break;
            case 30:
                track(TextCipher.maskNote(new byte[]{}, 13));
                break;
            case 40:
                track(NoteCipher.maskNote(new byte[]{}, 61));
                break;
            case 50:
                track(NoteCipher.maskNote(new byte[]{}, 111));
        }

        switch(stage) {
            case 10:
                track(TextCipher.maskNote(new byte[]{}, 44));
                break;
            case 20:
                track(NoteCipher.maskNote(new byte[]{}, 41));
                break;
            case 30:
                track(TextCipher.maskNote(new byte[]{}, 160));
        }

    }

    /**
     * Rejects null or empty names and any name whose lower-cased form contains one of three fixed
     * substrings; only valid names enter the ring buffer and the rate window.
     */
    public final boolean isValid(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        } else {
            String lower = eventName.toLowerCase();
            return !lower.contains(TextCipher.maskNote(new byte[]{}, 159)) &&
                    !lower.contains(TextCipher.maskNote(new byte[]{}, 249)) &&
                    !lower.contains(TextCipher.maskNote(new byte[]{}, 96));
        }
    }

    public final void finish() {
        track(TextCipher.maskNote(new byte[]{}, 146));
        Logger2.report(TextCipher.maskNote(new byte[]{}, 37), TextCipher.maskNote(new byte[]{}, 175));
    }

    /**
     * eventName must be non-null, because equals is called on it before isValid performs its empty
     * check.
     */
    public void onEvent(String eventName) {
        this.eventCount++;
        if (eventName.equals(TextCipher.maskNote(new byte[]{}, 92))) {
            this.stage++;
        }

        // keeps the times of the last nine events
        if (this.timestamps.size() >= 9) {
            // Adds happen only below nine entries or as a remove followed by an add, so the list
            // never passes nine. Nine events within 180 ticks of DeviceInfo.getElapsedRealtime
            // clear the list and report, and the current event's time is not stored.
            if (this.timestamps.size() == 9) {
                if (DeviceInfo.getElapsedRealtime() - this.timestamps.get(0) <= 180L) {
                    this.timestamps.clear();
                    this.track(TextCipher.maskNote(new byte[]{}, 19));
                } else {
                    this.timestamps.remove(0);
                    this.timestamps.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            this.timestamps.add(DeviceInfo.getElapsedRealtime());
        }

        this.updateStage();
        if (this.isValid(eventName)) {
            synchronized(this.results) {
                Logger2.log(NoteCipher.maskNote(new byte[]{}, 142), NoteCipher.maskNote(new byte[]{}, 11) + this.resultIndex + TextCipher.maskNote(new byte[]{}, 24) + this.eventsWithoutSuccess);
                // Example: from an empty buffer, six valid events with no markSuccess fill slots 0
                // to 5 with 2 and raise the counter to 6, which triggers finish. A slot still
                // holding 2 from 16 writes earlier is not counted twice.
                if (this.results[this.resultIndex % 16] != 2) {
                    ++this.eventsWithoutSuccess;
                }

                this.results[this.resultIndex % 16] = 2;
                ++this.resultIndex;
                Logger2.log(NoteCipher.maskNote(new byte[]{}, 250), TextCipher.maskNote(new byte[]{}, 232) + this.resultIndex + TextCipher.maskNote(new byte[]{}, 175) + this.eventsWithoutSuccess);
                // After finish, the index, the counter and all 16 slots go back to zero, so
                // counting restarts from an empty buffer.
                if (this.eventsWithoutSuccess >= 6) {
                    this.finish();
                    this.resultIndex = 0;
                    this.eventsWithoutSuccess = 0;
                    System.arraycopy(new int[16], 0, this.results, 0, 16);
                }
            }
        }

    }

    /**
     * EventDispatcher is called first. The Analytics copy widens the params to Object values, and
     * any exception it throws is swallowed, so an analytics failure never reaches the caller.
     */
    public void sendEvent(String eventName, Map<String, String> params) {
        if (params != null) {
            EventDispatcher.sendWithParams(eventName, params);
        } else {
            EventDispatcher.send(eventName);
        }
        try {
            Map<String, Object> attributes = new HashMap<>();
            if (params != null) {
                attributes.putAll(params);
            }
            Analytics.trackEvent(eventName, attributes);
        } catch (Exception e) {
            // analytics failures are ignored
        }

    }

    public final void resetTimer() {
        track(NoteCipher.maskNote(new byte[]{}, 83));
        Logger2.report(TextCipher.maskNote(new byte[]{}, 204), TextCipher.maskNote(new byte[]{}, 10));
    }

    // ring buffer of the last 16 results: 1 for success, 2 for an event
    public final int[] results = new int[16];

    /**
     * Example: with minuteStart 0 and a clock reading 70000, diff exceeds 60000, so a window opens
     * at 70000 and this event makes the count 1. The 101st valid event in one window calls
     * resetTimer and restarts the count. A negative diff also opens a new window.
     */
    public void checkRate(String eventName) {
        if (isValid(eventName)) {
            String message = NoteCipher.maskNote(new byte[]{}, 95) + minuteCount + TextCipher.maskNote(new byte[]{}, 252) + minuteStart;
            Logger2.log(NoteCipher.maskNote(new byte[]{}, 8), message);
            long currentTime = DeviceInfo.getElapsedRealtime();
            long diff = currentTime - minuteStart;

            // restart the count once a minute has passed
            if (diff > 60000L || diff < 0L) {
                minuteStart = DeviceInfo.getElapsedRealtime();
                minuteCount = 0;
            }

            minuteCount = minuteCount + 1;

            if (minuteCount > 100) {
                minuteStart = DeviceInfo.getElapsedRealtime();
                minuteCount = 0;
                resetTimer();
            }
        }

    }

    public void track(String eventName) {
        sendEvent(eventName, null);
    }

    /**
     * Writes a success mark into the next slot, which is the oldest one once the buffer has
     * wrapped. If that slot held an event mark, the unmatched count drops by one; this method
     * never triggers finish.
     */
    public void markSuccess(String eventName) {
        if (this.isValid(eventName)) {
            synchronized(this.results) {
                Logger2.log(NoteCipher.maskNote(new byte[]{}, 209), NoteCipher.maskNote(new byte[]{
                        46, 65, 47, 70, 50, 93, 47, 124, 20, 123, 12, 44, 12, 44, 79, 35, 74, 41, 66, 3, 109, 9, 90, 50, 93, 42, 105, 6, 115, 29, 105, 26, 58, 7, 39
                }, 67) + this.resultIndex + NoteCipher.maskNote(new byte[]{}, 132) + this.eventsWithoutSuccess);
                if (this.results[this.resultIndex % 16] == 2) {
                    --this.eventsWithoutSuccess;
                }

                this.results[this.resultIndex % 16] = 1;
                ++this.resultIndex;
            }
        }

    }

    /**
     * Sends a fixed event name with the given params, which may be null, then reports through
     * Logger2.
     */
    public void trackWithParams(Map<String, String> params) {
        this.sendEvent(NoteCipher.maskNote(new byte[]{}, 93), params);
        Logger2.report(TextCipher.maskNote(new byte[]{}, 24), NoteCipher.maskNote(new byte[]{}, 6));
    }
}
