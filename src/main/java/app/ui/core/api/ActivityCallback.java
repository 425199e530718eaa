package app.ui.core.api;

import android.content.Context;

import java.util.ArrayList;

import app.cache.base.app.state.ContextHolder;
import app.ui.core.ad.AdSlot;

/**
 * The native ads' slots and the app context they load their images with.
 */
public class ActivityCallback {
    public static ActivityCallback instance;
    public final ArrayList<AdSlot> slots = new ArrayList<>();

    public static ActivityCallback getInstance() {
        if (instance == null) {
            instance = new ActivityCallback();
        }
        return instance;
    }

    public Context getApplication() {
        return ContextHolder.getInstance().getApplication();
    }

    public AdSlot findSlot(AdConfig ad) {
        for (AdSlot slot : slots) {
            if (slot.getAdConfig() == ad) {
                return slot;
            }
        }
        return null;
    }
}
