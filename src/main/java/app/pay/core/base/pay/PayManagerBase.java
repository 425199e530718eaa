/*
 * Adds to the shared manager base a lookup of the default pay type from the pay.order.sdk
 * OrderPayManager instance.
 */
package app.pay.core.base.pay;

import app.sdk.core.base.sdk.BaseManager;

/**
 * Base of the pay manager's parts: each reaches the others through their single instances.
 */
public class PayManagerBase extends BaseManager {

    public int getDefaultPayType() {
        return ((app.pay.order.sdk.OrderPayManager) getInstance(app.pay.order.sdk.OrderPayManager.class)).getDefaultPayType();
    }
}
