/*
 * Measures elapsed time in whole seconds between calls and persists running totals. start sets a
 * baseline from the elapsed-realtime clock. Each accumulate (or flush) adds the seconds since the
 * baseline to the totals and stores the daily total. The monthly total is added only when a stored
 * date string equals today's date, and the weekly total only within seven days of a stored week
 * start. The baseline then moves to now.
 */
package app.core.storage;

import com.channel.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.cache.log.store.util.PrefsStore;
import app.lib.common.text.codec.AuxDecoder;
import app.lib.common.text.codec.StringDecoder;

public class UsageTimer {

    /**
     * Milliseconds on the elapsed-realtime clock; 0 means accumulate does nothing.
     */
    public long startTime;
    public long dailySeconds;
    public long weeklySeconds;
    public long totalSeconds;
    public long monthlySeconds;

    public void start() {
        startTime = DeviceInfo.getElapsedRealtime();
    }

    public void stop() {
    }

    public void reset() {
    }

    public boolean isWithinWeek(){
        long weekFirstDay = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 41), 0);
        long diffTime = System.currentTimeMillis() - weekFirstDay;
        // The window is 604,800,000 ms, which fits in int arithmetic. A stored start at or after
        // the current time gives false.
        return diffTime > 0 && diffTime <= 7 * 24 * 60 * 60 * 1000;
    }

    public void accumulate() {
        if (startTime > 0) {
            long currentTime = DeviceInfo.getElapsedRealtime();
            // Integer division truncates, e.g. 2,500 ms counts as 2 seconds.
            long seconds = (currentTime - startTime) / 1000;
            if (seconds > 0) {
                totalSeconds += seconds;
                dailySeconds += seconds;
                PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 21), dailySeconds);
                if (isToday()) {
                    monthlySeconds += seconds;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 38), monthlySeconds);
                }
                if (isWithinWeek()){
                    weeklySeconds += seconds;
                    PrefsStore.putLong(AuxDecoder.decode(new byte[]{}, 239), weeklySeconds);
                }

            }
            // The baseline moves even when under a second passed, so leftover milliseconds are not
            // carried into the next call.
            startTime = DeviceInfo.getElapsedRealtime();
        }
    }

    public void flush() {
        accumulate();
    }

    public final String getToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 24), Locale.CHINA);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public boolean isToday() {
        // A missing stored value defaults to the empty string.
        String previous = PrefsStore.getString(AuxDecoder.decode(new byte[]{}, 190), "");
        return previous.equals(getToday());
    }
}
