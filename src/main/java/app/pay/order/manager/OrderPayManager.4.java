package app.pay.order.manager;

public class OrderPayManager extends app.pay.base.common.ui.BaseManager {

    /**
     * Implementations receive an integer result code together with its message text.
     */
    public interface StringDecoder {
        public void decode(int resultCode, String resultMessage);
    }

}
