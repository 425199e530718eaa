/*
 * Adapts the TrackingService interface onto the AnalyticsManager hub. Each method fetches
 * AnalyticsManager.getInstance() afresh and forwards its arguments unchanged, renaming the
 * activity callbacks on the way, for example onCreate to activityOnCreate. No state is held here,
 * so any instance behaves the same as any other.
 */
package app.sdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.hub.AnalyticsManager;

import java.util.HashMap;

import app.sdk.core.common.tracking.api.TrackingService;

public class AnalyticsTrackingService implements TrackingService {
    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);

    }

    @Override
    public void ensureInitialized() {
        // The returned instance is discarded, so the only effect of this call is whatever
        // getInstance does on its own.
        AnalyticsManager.getInstance();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(context, eventId, params);
    }
}
