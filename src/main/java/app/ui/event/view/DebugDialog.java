/*
 * Process-wide singleton that keeps one activity and, on demand, pops an OK-only dialog built from
 * it; attach must come before show.
 */
package app.ui.event.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

/** The debug dialog: shows the attached activity's package, device and system on request. */
public class DebugDialog {
    private static final DebugDialog INSTANCE = new DebugDialog();
    private Activity activity;

    public static DebugDialog getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // With no attached activity, or one already finishing, show silently does nothing rather
        // than build a dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getPackageName() + "\n" + Build.MODEL + "\nAndroid " + Build.VERSION.RELEASE)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
