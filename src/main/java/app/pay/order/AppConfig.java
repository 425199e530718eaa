package app.pay.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The pay-failure dialog: cancel the order, or pay it through one of two other channels.
 */
public class AppConfig {
    private final AlertDialog dialog;

    public AppConfig(Context context) {
        dialog = new AlertDialog.Builder(context).setCancelable(false).create();
    }

    private void setButton(int which, final View.OnClickListener listener) {
        dialog.setButton(which, String.valueOf(which), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                listener.onClick(null);
            }
        });
    }

    public void setOnPositiveClick(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, listener);
    }

    public void setOnNegativeClick(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, listener);
    }

    public void setOnNeutralClick(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
