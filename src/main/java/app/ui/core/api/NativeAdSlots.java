/*
 * Keeps one lazily created, process-wide list of AdSlot entries and hands out the application
 * context from ContextHolder. findSlot looks up the slot whose ad is the very object passed in.
 */
package app.ui.core.api;

import android.content.Context;

import java.util.ArrayList;

import app.cache.base.app.state.ContextHolder;
import app.ui.core.ad.AdSlot;

/**
 * The native ads' slots and the app context they load their images with.
 */
public class NativeAdSlots {
    public static NativeAdSlots instance;
    public final ArrayList<AdSlot> slots = new ArrayList<>();

    public static NativeAdSlots getInstance() {
        if (instance == null) {
            instance = new NativeAdSlots();
        }
        return instance;
    }

    public Context getApplication() {
        return ContextHolder.getInstance().getApplication();
    }

    public AdSlot findSlot(NativeAd ad) {
        for (AdSlot slot : slots) {
            // Compares by reference, not equals. It returns the first matching slot, or null when
            // none matches.
            if (slot.getAd() == ad) {
                return slot;
            }
        }
        return null;
    }
}
