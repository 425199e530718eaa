package app.cache.log.store.util;

import sdk.support.core.util.common.Logger2;

// Runs once the settings store is ready (PrefsStore.init)
public final class ContextCallback {
    private static final ContextCallback INSTANCE = new ContextCallback();
    private boolean inited;

    private ContextCallback() {
    }

    public static ContextCallback instance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!inited) {
            inited = true;
            Logger2.log(AdSource.tag, "store ready");
        }
    }
}
