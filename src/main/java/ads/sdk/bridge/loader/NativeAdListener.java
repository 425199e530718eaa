package ads.sdk.bridge.loader;

/**
 * Hears of a native ad that is dispatched or embedded.
 */
public interface NativeAdListener {
}
