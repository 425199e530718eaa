/*
 * Sends one analytics event per report. The session stats for the event are built by StatsManager,
 * the caller's params are merged over them, and the merged map goes to AnalyticsHelper.sendEvent.
 */
package app.sdk.impl.app.track;

import java.util.HashMap;

import app.sdk.impl.app.util.StatsManager;
import app.sdk.impl.util.AnalyticsHelper;

/**
 * The reporting channel of the stats collector: each report goes out with the session figures.
 */
public final class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    // start of the current session (ms), set by StatsManager.markTime
    public long startTime;

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportChannel(String event, HashMap<String, Object> params) {
        HashMap<String, Object> report = StatsManager.getInstance().buildStats(event, 0);
        // Caller params are added last, so a key present in both maps keeps the caller's value.
        report.putAll(params);
        AnalyticsHelper.sendEvent(event, report);
    }
}
