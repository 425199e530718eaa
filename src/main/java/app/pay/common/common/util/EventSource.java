/*
 * Singleton whose context is looked up from ContextHolder on every call, so it always returns
 * whatever context is held at that moment.
 */
package app.pay.common.common.util;

import android.content.Context;

import app.cache.base.app.state.ContextHolder;

/**
 * The context the pay code reports its events with.
 */
public class EventSource {
    private static final EventSource INSTANCE = new EventSource();

    public static EventSource getEventSource() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }
}
