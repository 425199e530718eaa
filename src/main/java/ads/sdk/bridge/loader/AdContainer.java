package ads.sdk.bridge.loader;

/**
 * The view container a native ad slot is attached to.
 */
public class AdContainer {
}
