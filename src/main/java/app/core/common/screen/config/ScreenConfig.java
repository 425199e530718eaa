/*
 * Eagerly created singleton that reads orientation from whatever activity ContextHolder holds.
 * register writes into that same shared holder, so every other ContextHolder reader sees the
 * change too.
 */
package app.core.common.screen.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import app.cache.base.app.state.ContextHolder;

/**
 * The SDK screens follow the orientation of the activity in front of them (the game).
 */
public class ScreenConfig {
    private static final ScreenConfig instance = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        Activity front = ContextHolder.getInstance().getActivity();
        // With no activity held, returns SCREEN_ORIENTATION_UNSPECIFIED (-1).
        return front == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : front.getRequestedOrientation();
    }

    // Makes the screen known as the activity in front.
    public void register(Activity activity) {
        ContextHolder.getInstance().init(activity);
    }
}
