/*
 * Carries one pay order's inputs and its result in mutable fields. The order id is the key for
 * every map in the order store in app.pay.order.sdk, and the result code decides there whether the
 * order is recorded as paid. The parameter map is copied both on construction and in buildParams,
 * so a caller and the action never share one map.
 */
package app.pay.order;

import java.util.HashMap;

/**
 * One pay order on its way to a channel plugin and back: what is bought, its order id, and the result.
 */
public class ClickAction {
    private HashMap<String, String> params = new HashMap<>();
    /**
     * These are boxed but start at 0 and are set only through int setters, so getId, getType and
     * getStatus never return null.
     */
    private Integer id = 0;
    private Integer type = 0;
    private Integer status = 0;
    private int amount;
    private String name;
    private String channel;
    private String orderId;
    private String productCode;
    private String extra;
    private String message;
    /**
     * Starts at -1 so that an order with no result yet differs from one that succeeded;
     * AdContainer.add records an OrderInfo only when this is 0.
     */
    private int code = -1;
    private int payState;
    private int mode;
    private int position;

    public ClickAction() {
    }

    public ClickAction(HashMap<String, String> params) {
        this.params = new HashMap<>(params);
    }

    /**
     * Returns a fresh copy, so changing the returned map leaves the action's own parameters as
     * they were.
     */
    public static HashMap<String, String> buildParams(ClickAction action) {
        return new HashMap<>(action.params);
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * getOrderNo, getSavedId and getTag all read the same orderId field as getOrderId, so
     * setOrderId changes what all four return.
     */
    public String getOrderNo() {
        return orderId;
    }

    public String getSavedId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTag() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setResultCode(int code) {
        this.code = code;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Leaves out params, name, channel, extra and the last three int fields; a null orderId or
        // message prints as "null".
        return "ClickAction{id=" + id + ", type=" + type + ", amount=" + amount + ", orderId=" + orderId
                + ", productCode=" + productCode + ", code=" + code + ", message=" + message + "}";
    }
}
