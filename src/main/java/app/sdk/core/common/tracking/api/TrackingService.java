/*
 * Contract of a tracking backend: the application's attach and create steps, an init step and an
 * ensure-initialized step, activity create, resume and pause, and named events with string
 * parameters.
 */
package app.sdk.core.common.tracking.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The tracking service: start-up, lifecycle and events.
 */
public interface TrackingService {
    void init(Context context);

    void ensureInitialized();

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void event(Context context, String eventId, HashMap<String, String> params);
}
