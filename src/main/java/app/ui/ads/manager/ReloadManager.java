/*
 * Process-wide singleton holding one optional Callback. loadWithCallback builds a result whose
 * success flag only reflects whether that callback is set, gives it to the callback first, and
 * always gives it to the caller's LoadCallback. The other methods log through Logger2 or compare
 * tags.
 */
package app.ui.ads.manager;

import app.ui.ads.callback.LoadCallback;
import app.ui.ads.loader.LoadRequest;
import app.ui.ads.loader.LoadResult;
import sdk.support.core.util.common.Logger2;

/**
 * Reloads a plugin's placement after a result and passes load events to the callback the plugin set.
 */
public class ReloadManager {

    public interface Callback {
        void onEvent(LoadResult result, LoadRequest request);
    }

    private static final ReloadManager INSTANCE = new ReloadManager();

    private Callback callback;

    public static ReloadManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isBlocked() {
        // Blocked exactly when no callback has been set, or when it was set to null.
        return callback == null;
    }

    public void track(String event, String tag) {
        Logger2.log(event, tag);
    }

    public boolean matches(String tag, String tagged) {
        // A null tag gives false, and a null tagged also gives false through equals.
        return tag != null && tag.equals(tagged);
    }

    public void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public void loadWithCallback(String tag, LoadCallback loadCallback) {
        LoadRequest request = new LoadRequest();
        // No load is performed here: the tag becomes the result's ad id, and success only reflects
        // whether a callback is present.
        LoadResult result = new LoadResult(tag, callback != null);
        if (callback != null) {
            callback.onEvent(result, request);
        }
        // Runs whether or not a callback exists, always after it; a null loadCallback throws
        // NullPointerException here.
        loadCallback.onResult(result, request);
    }

    public void reportFee(String adId, String tag) {
        Logger2.log(adId, tag);
    }
}
