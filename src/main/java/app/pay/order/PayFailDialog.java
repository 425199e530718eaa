/*
 * Wraps a non-cancelable AlertDialog whose three buttons each run a View.OnClickListener supplied
 * by the caller. Set the listeners before show so the buttons are in place when the dialog is
 * built.
 */
package app.pay.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The pay-failure dialog: cancel the order, or pay it through one of two other channels (the buttons
 * carry the system's cancel and OK labels).
 */
public class PayFailDialog {
    private final AlertDialog dialog;

    public PayFailDialog(Context context) {
        // Not cancelable, so back presses and taps outside do not close it; only a button does.
        dialog = new AlertDialog.Builder(context).setCancelable(false).create();
    }

    /**
     * text is a string resource id, resolved with the dialog's own context.
     */
    private void setButton(int which, int text, final View.OnClickListener listener) {
        dialog.setButton(which, dialog.getContext().getText(text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                // The listener receives null instead of a view, so it must not use its argument.
                listener.onClick(null);
            }
        });
    }

    public void setOnPositiveClick(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, android.R.string.cancel, listener);
    }

    public void setOnNegativeClick(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, android.R.string.ok, listener);
    }

    public void setOnNeutralClick(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, android.R.string.ok, listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
