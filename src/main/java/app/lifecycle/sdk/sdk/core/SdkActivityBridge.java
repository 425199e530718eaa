package app.lifecycle.sdk.sdk.core;

import android.app.Activity;
import android.content.Intent;

/** Passes the host activity's callbacks on to the SDK parts that follow the activity. */
public class SdkActivityBridge {
    public static void onCreate(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
