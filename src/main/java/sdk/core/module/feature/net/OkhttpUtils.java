/*
 * Adapts a ResultCallback to EventTracker.fetch through a method reference; EventTracker decides
 * which thread runs the callback.
 */
package sdk.core.module.feature.net;

import app.ui.core.core.common.EventTracker;

// HTTP GET off the main thread; the body, or "" when the request fails
public final class OkhttpUtils {
    private OkhttpUtils() {
    }

    public interface ResultCallback {
        void onResult(String content);
    }

    public static void get(String url, final ResultCallback callback) {
        EventTracker.fetch(url, callback::onResult);
    }
}
