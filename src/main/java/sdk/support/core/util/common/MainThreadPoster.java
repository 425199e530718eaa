/*
 * Wraps the callback in a Runnable and hands it to UiHandler.post, so callers need not implement
 * Runnable themselves.
 */
package sdk.support.core.util.common;

import app.cache.base.util.common.UiHandler;

/**
 * Runs a callback on the main thread.
 */
public class MainThreadPoster {

    public static void post(final Callback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }

    public interface Callback {
        void run();
    }
}
