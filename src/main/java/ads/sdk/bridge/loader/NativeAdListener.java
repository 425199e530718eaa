/*
 * Implemented by NativeAdSlot; getSettings returns the slot's number, and getBaseAttached returns
 * the attached ad or null.
 */
package ads.sdk.bridge.loader;

/**
 * Hears of a native ad that is dispatched or embedded: the slot the native-ad service answers, by its number.
 */
public interface NativeAdListener {
    int getSettings();

    AdConfig getBaseAttached();

    void load(AdConfig ad);

    void notifyAdDisplayed();

    void close();
}
