package app.ui.ads.manager;

import app.pay.order.ClickAction;

/**
 * Tracks the results a plugin hands on.
 */
public interface ResultTracker {
    void track(ClickAction action);
}
