/*
 * Holds one shared ApproveDialog whose show builds a new AlertDialog each time, on the activity
 * that ContextHolder reports.
 */
package app.pay.core.base.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.djzf.mi.R;

import app.cache.base.app.state.ContextHolder;
import app.pay.core.base.api.order.ApproveDialog;

/**
 * The real-name approval dialog: tells the player, on the activity in front, that the real-name check has
 * approved the device for unrestricted play.
 */
public class DialogHolder {
    public static ApproveDialog approveDialog = new ApproveDialog() {
        @Override
        public void show() {
            // Skips showing when there is no current activity or when it is finishing, since a
            // dialog needs a live window.
            Activity activity = ContextHolder.getInstance().getActivity();
            if (activity != null && !activity.isFinishing()) {
                // The OK button has no listener, so pressing it only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.approve_adult)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    };
}
