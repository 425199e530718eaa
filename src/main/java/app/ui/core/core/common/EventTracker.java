/*
 * Sends analytics events through Analytics.trackEvent and fetches URLs in the background. report
 * moves a one-way stage counter forward; for stages 1 to 3 it sends an event carrying the CPU ABI
 * and the time elapsed since the first report. One stage also sends an event with the UUID from
 * UuidManager, guarded by a persisted flag. trackEvent, trackSingle and track all end in
 * trackInternal.
 */
package app.ui.core.core.common;

import android.os.Build;
import android.text.TextUtils;

import com.evtelin.Analytics;

import java.util.HashMap;
import java.util.Map;

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.StringTable;
import app.cache.log.store.util.PrefsStore;
import app.ui.core.common.net.HttpClient;
import app.sdk.core.util.net.HttpResponse;
import app.ui.core.common.thread.Threads;
import sdk.support.core.util.common.Logger2;

public final class EventTracker {

  public static int stage = -1;
  public static long firstReportTime;

  public static void report(int status) {
    // Only increases are accepted: a status at or below the current stage, repeats included, is
    // ignored, so each stage reports at most once per process.
    if (status <= stage) return;
    EventTracker.stage = status;
    // The first accepted report starts the clock that all later lifespan values measure from.
    if (firstReportTime == 0L) firstReportTime = System.currentTimeMillis();
    
    String statusKey;
    switch (stage) {
      case 1:
        statusKey = StringDecoder.decode(new byte[] {}, 179);
        break;
      case 2:
        statusKey = StringTable.decode(new byte[] {}, 224);
        break;
      case 3:
        statusKey = StringTable.decode(new byte[] {}, 222);
        break;
      // Stages other than 1, 2 and 3 still advance the stage but send nothing.
      default:
        statusKey = "";
        break;
    }
    if (statusKey.length() > 0) {
      Map<String, String> params = new android.util.ArrayMap<>(1);
      params.put(StringDecoder.decode(new byte[] {}, 171), Build.CPU_ABI);
      // Time since the first report, capped at ten minutes and rounded down to 100 ms
      long lifespan = System.currentTimeMillis() - firstReportTime;
      params.put(
          StringDecoder.decode(new byte[] {}, 31),
          600000L < lifespan ? "" + 600000L : lifespan < 0 ? "" + -1 : "" + ((lifespan / 100) * 100));
      // For one particular stage key, an extra event with the same params is sent before the stage
      // event.
      if (statusKey.equals(StringDecoder.decode(new byte[] {}, 251)))
        trackEvent(StringTable.decode(new byte[] {}, 119), params);
      trackEvent(statusKey, params);
      // The UUID event is sent only while the int preference read here is 0.
      if (TextUtils.equals(statusKey, StringTable.decode(new byte[] {}, 130))
          && PrefsStore.getInt(StringDecoder.decode(new byte[] {}, 240), 0) == 0) {
        Map<String, String> values = new HashMap<>();
        values.put(StringTable.decode(new byte[] {}, 144), "" + app.ui.core.core.ui.UuidManager.getInstance().getId());
        PrefsStore.putInt(StringTable.decode(new byte[] {}, 157), 1);
        trackEvent(StringTable.decode(new byte[] {}, 243), values);
      }
    }
  }

  public static void trackEvent(String key, Map<String, String> data) {
    trackInternal(key, data, false);
  }

  public static long getFirstReportTime() {
    return firstReportTime;
  }

  public static void trackSingle(String key, String val) {
    Map<String, String> data = new android.util.ArrayMap<>(1);
    data.put(key, val);
    trackEvent(key, data);
  }

  /**
   * Copies attr into an Object-valued map because Analytics.trackEvent takes Map<String, Object>;
   * a null attr sends an empty map.
   */
  public static void trackInternal(String key, Map<String, String> attr, boolean unique) {
    Map<String, Object> payload = new HashMap<>();
    if (attr != null) {
      for (String k : attr.keySet()) {
        payload.put(k, attr.get(k));
      }
    }

    Logger2.log(StringTable.decode(new byte[] {}, 103), StringDecoder.decode(new byte[] {}, 40) + key);
    Analytics.trackEvent(key, payload);
  }

  public static void track(String action) {
    trackSingle(action, action);
  }

  public interface ResponseCallback {
    void accept(String response);
  }

  /**
   * Runs a GET on the shared pool. The handler is called on that background thread, with the body
   * on status 200 and an empty string for any other status, including -1 on failure.
   */
  public static void fetch(final String url, ResponseCallback handler) {

    Logger2.log(StringTable.decode(new byte[] {}, 117), StringTable.decode(new byte[] {}, 59) + url);
    Threads.get()
        .execute(
            new Runnable() {
              @Override
              public void run() {
                HttpResponse response = new HttpClient().request(url, "");
                if (response.getStatusCode() == 200) {
                  Logger2.log(
                      StringDecoder.decode(new byte[] {}, 147), StringTable.decode(new byte[] {}, 50) + response.getBody());
                  if (handler != null) handler.accept(response.getBody());
                } else {
                  if (handler != null) handler.accept("");
                  Logger2.log(
                      StringTable.decode(new byte[] {}, 99), StringTable.decode(new byte[] {}, 178));
                }
              }
            });
  }
}
