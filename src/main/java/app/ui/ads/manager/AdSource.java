/*
 * Reports that no ad source is available, in every state.
 */
package app.ui.ads.manager;

/**
 * Whether an ad source is there to reload placements from.
 */
public class AdSource {
    public static boolean isAvailable() {
        return false;
    }
}
