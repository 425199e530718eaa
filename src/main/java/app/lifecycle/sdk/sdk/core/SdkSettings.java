/*
 * Writes the run mode straight into the AppState singleton's status and keeps no copy of its own.
 */
package app.lifecycle.sdk.sdk.core;

import app.lifecycle.sdk.state.manager.AppState;

/** The SDK's run mode, set by the activity host when it is created: the app state the start gate reads. */
public class SdkSettings {
    public static void setMode(int value) {
        AppState.getInstance().setStatus(value);
    }
}
