package app.lifecycle.delegate;

import android.app.Activity;

/**
 * The start-up gate its state listeners report to. Nothing in the project creates it, and the steps
 * it goes on to are not part of the project: it keeps how far the start has come.
 */
public class AdSource {
    private boolean prepared;
    private Activity activity;

    public void prepare() {
        prepared = true;
    }

    public static void baseAttached(AdSource adSource, Activity activity) {
        adSource.activity = activity;
    }

    public static void created(AdSource adSource, Activity activity) {
        adSource.activity = activity;
    }
}
