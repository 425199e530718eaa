/*
 * Single-method contract for showing the approval dialog; DialogHolder implements it.
 */
package app.pay.core.base.api.order;

public interface ApproveDialog {
    void show();
}
