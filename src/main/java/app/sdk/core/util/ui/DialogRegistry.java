package app.sdk.core.util.ui;

import app.sdk.core.util.ui.dialog.ApproveDialog;

/**
 * Holds the dialogs the host registers for the SDK to show.
 */
public class DialogRegistry {
    public static ApproveDialog approveDialog;
}
