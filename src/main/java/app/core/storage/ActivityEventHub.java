/*
 * A process-wide singleton that does two jobs. It forwards named events with string parameters to
 * EventTracker, and it passes lifecycle signals on to a shared map of UsageTimer objects keyed by
 * integer. Create and resume signals, and the launch-activity check, call start on every
 * registered timer. Destroy is the only path that calls flush.
 */
package app.core.storage;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.base.config.settings.AppConfig;
import app.cache.log.store.util.PrefsStore;
import sdk.support.core.util.common.Logger2;
import app.core.base.util.singleton.Singleton;
import app.core.storage.tracking.EventTracker;
import app.shared.text.codec.strings.StringPool;
import app.shared.text.codec.strings.StringTable;

/**
 * The Singleton base class holds the single instance, and getInstance casts what that base class
 * returns.
 */
public class ActivityEventHub
        extends Singleton {
    /**
     * This map is public and mutable, so any caller can register timers here. A HashMap gives no
     * iteration order, so timers are started and flushed in no fixed sequence.
     */
    public final HashMap<Integer, UsageTimer> timers;

    public ActivityEventHub() {
        timers = new HashMap<>();
    }

    public static ActivityEventHub getInstance() {
        return (ActivityEventHub) getInstance(ActivityEventHub.class);
    }

    public void event(String eventName, HashMap<String, String> params) {
        EventTracker.get().onEvent(eventName, params);
    }

    public void init() {
        EventTracker.get().initialize();
    }

    public void dispatchCreate() {
        if (timers.size() > 0) {
            for (UsageTimer timer : timers.values()) {
                timer.start();
            }
        }
    }

    /**
     * This calls flush rather than start, unlike the other dispatch methods.
     */
    public void dispatchDestroy() {
        if (timers.size() > 0) {
            for (UsageTimer timer : timers.values()) {
                timer.flush();
            }
        }
    }

    public void dispatchResume() {
        if (timers.size() > 0) {
            for (UsageTimer timer : timers.values()) {
                timer.start();
            }
        }
    }

    public void storeInt(int value) {
        // The int is stored under a key that StringTable.decode builds, so every call overwrites
        // the same entry.
        PrefsStore.putInt(StringTable.decode(new byte[]{}, 145), value);
    }

    /**
     * A null activity is ignored. TextUtils.equals returns false when only one side is null, so a
     * missing launch name starts nothing.
     */
    public void dispatchActivity(final Activity activity) {
        if (activity != null) {
            // Only the configured launch activity notifies the timers
            if (TextUtils.equals(
                    activity.getLocalClassName(),
                    AppConfig.getInstance().getLaunchActivityName())) {
                if (timers.size() > 0) {
                    // The log line is written only when the map holds at least one timer.
                    Logger2.log(StringPool.decode(new byte[]{}, 203), StringTable.decode(new byte[]{}, 127));
                    for (UsageTimer timer : timers.values()) {
                        timer.start();
                    }
                }
            }
        }
    }
}
