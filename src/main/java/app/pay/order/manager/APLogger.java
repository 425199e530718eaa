package app.pay.order.manager;

/**
 * The pay manager's log lines.
 */
public class APLogger extends app.ui.host.os.util.Logger2 {
}
