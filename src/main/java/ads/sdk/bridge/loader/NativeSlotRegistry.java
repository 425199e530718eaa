/*
 * Keeps one shared NativeAdSlot list, created on the first getInstance call. Callers add to the
 * public list directly, and remove drops the first equal slot or does nothing when none matches.
 */
package ads.sdk.bridge.loader;

import java.util.ArrayList;

/**
 * The native ad slots in use.
 */
public class NativeSlotRegistry {
    public static NativeSlotRegistry instance;
    public final ArrayList<NativeAdSlot> slots = new ArrayList<>();

    public static NativeSlotRegistry getInstance() {
        if (instance == null) {
            instance = new NativeSlotRegistry();
        }
        return instance;
    }

    public void remove(NativeAdSlot slot) {
        slots.remove(slot);
    }
}
