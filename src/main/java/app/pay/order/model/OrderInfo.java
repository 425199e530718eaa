/*
 * Snapshot of a ClickAction taken at construction. The order fields are copied once and the
 * creation time is stamped from the system clock; only status can change afterwards.
 */
package app.pay.order.model;

import app.pay.order.ClickAction;

/**
 * A paid order as the order store keeps it; status 1 means its goods are not shipped yet.
 */
public class OrderInfo {
    private final String orderId;
    private final String productCode;
    private final String productName;
    private final int price;
    private final int payType;
    private final long createTime;
    private final String remark;
    private int status = 1;

    public OrderInfo(ClickAction action) {
        orderId = action.getOrderId();
        productCode = action.getProductCode();
        productName = action.getName();
        // The action's amount is stored as price, so getPrice and getAmount return the same value.
        price = action.getAmount();
        payType = action.getType();
        // The extra text is stored as remark, and getAddress returns it as well.
        remark = action.getExtra();
        // Wall-clock milliseconds at construction; getPayTime returns this same value.
        createTime = System.currentTimeMillis();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The status as plain digits, for example "1" for a new order.
     */
    public String getStatusText() {
        return String.valueOf(status);
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return createTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return remark;
    }
}
