package app.sdk.core.util.ui.dialog;

/**
 * The dialog shown to a device whose owner is verified as an adult.
 */
public interface ApproveDialog {
    void show();
}
