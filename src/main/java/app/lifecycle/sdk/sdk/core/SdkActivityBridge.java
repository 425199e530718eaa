/*
 * Forwards host activity callbacks to the SDK parts that follow the activity. Each static method
 * passes one callback first to the pay manager and then to whichever of the extension, agent or
 * analytics singletons also needs it. The host must call each method from the matching activity
 * callback. The bridge keeps no state of its own.
 */
package app.lifecycle.sdk.sdk.core;

import android.app.Activity;
import android.content.Intent;

import com.talmetec.hub.AnalyticsManager;
import com.torletor.agent.AgentManager;

import app.cache.core.ExtensionManager;
import app.sdk.pay.order.OrderPayManager;

/** Passes the host activity's callbacks on to the SDK parts that follow the activity. */
public class SdkActivityBridge {
    public static void onCreate(Activity activity) {
        OrderPayManager.getInstance().activityOnCreate(activity);
        ExtensionManager.getInstance().activityOnCreate(activity);
    }

    /**
     * New intents go to the pay manager without the activity and to the agent manager with it; the
     * extension manager is not told.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        OrderPayManager.getInstance().activityOnNewIntent(intent);
        AgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void onPause(Activity activity) {
        OrderPayManager.getInstance().activityOnPause(activity);
        ExtensionManager.getInstance().activityOnPause(activity);
    }

    public static void onResume(Activity activity) {
        OrderPayManager.getInstance().activityOnResume(activity);
        ExtensionManager.getInstance().activityOnResume(activity);
    }

    /**
     * Activity results reach three receivers, in the order pay, agent, analytics, and each gets
     * the same request code, result code and data.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        OrderPayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
