package app.pay.order.manager;

/**
 * The pay manager's log lines.
 */
public class APLogger extends sdk.support.core.util.common.Logger2 {
}
