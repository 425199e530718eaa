/*
 * Start-up gate whose preparation, proceed and after-result steps all have empty bodies, so
 * calling any of them changes nothing.
 */
package app.lifecycle.delegate;

import android.app.Activity;

/**
 * The start-up gate its state listeners report to. Nothing in the project creates it, and the steps it
 * goes on to after each answer are not part of the project, so here they do nothing.
 */
public class StartGate {

    public void prepare() {
    }

    public static void proceed(StartGate gate, Activity activity) {
    }

    public static void afterResult(StartGate gate, Activity activity) {
    }
}
