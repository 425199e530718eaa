/*
 * Holds a private flag, false by default, with no setter in this class.
 */
package app.sdk.extra.prompt;

/**
 * Switch of the real-name prompt.
 */
public class FeatureSwitch {
    private static boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }
}
