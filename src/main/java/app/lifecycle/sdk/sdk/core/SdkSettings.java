package app.lifecycle.sdk.sdk.core;

/** The SDK's run mode, set by the activity host when it is created. */
public class SdkSettings {
    private static int mode;

    public static void setMode(int value) {
        mode = value;
    }
}
