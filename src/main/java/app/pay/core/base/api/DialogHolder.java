package app.pay.core.base.api;

import app.pay.core.base.api.order.ApproveDialog;

/**
 * The real-name approval dialog, once the real-name code has created it.
 */
public class DialogHolder {
    public static ApproveDialog approveDialog;
}
