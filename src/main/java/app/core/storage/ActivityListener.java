/*
 * An abstract callback contract for activity lifecycle, activity results, an enablement check, and
 * data hooks for samples, values, payloads, events and location. Subclasses must implement every
 * method except onTrack.
 */
package app.core.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class ActivityListener {

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract boolean isEnabled(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * There are two counts and two factors. One pair is for the sample and one pair is for the
     * total.
     */
    public abstract void recordSample(double sampleFactor, String sampleLabel, int count,
                                      double totalFactor, int totalCount);

    public abstract void saveValue(Context context, String enc);

    public abstract void sendPayload(Context context, String enc, String mUrl);

    /**
     * An empty default, so subclasses override it only when needed, unlike the abstract trackEvent
     * below with the same parameters.
     */
    public void onTrack(Context context, String enc, HashMap<String, String> params) {

    }

    public abstract void trackEvent(Context context, String enc, HashMap<String, String> params);

    public abstract void recordLocation(double accuracy, double altitude, int accuracy1);
}
