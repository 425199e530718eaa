/*
 * Keeps three maps keyed by order id: the plugin that handled the order, the latest ClickAction,
 * and an OrderInfo for orders whose result code was 0. add fills the maps, and save replaces the
 * action and copies its status into any existing OrderInfo. The find methods and
 * getUnshippedOrders read the maps. Every method is synchronized on the one shared instance.
 */
package app.pay.order.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.ads.plugin.AbstractAdPlugin;

import app.pay.order.ClickAction;
import app.pay.order.ad.AdOpenListener;
import app.pay.order.model.OrderInfo;

/**
 * The local order store: each order a plugin has taken, and whether its goods have been shipped.
 */
public class AdContainer {
    private static final AdContainer INSTANCE = new AdContainer();

    /**
     * LinkedHashMap keeps insertion order, so getUnshippedOrders lists orders in the order they
     * were first added; putting an existing key again keeps its place.
     */
    private final LinkedHashMap<String, OrderInfo> orders = new LinkedHashMap<>();
    private final LinkedHashMap<String, AbstractAdPlugin> plugins = new LinkedHashMap<>();
    private final LinkedHashMap<String, ClickAction> actions = new LinkedHashMap<>();

    public static AdContainer getInstance() {
        return INSTANCE;
    }

    public static AdContainer getOrderManager() {
        return INSTANCE;
    }

    /**
     * Records the result of an order a plugin has handled; a paid order stays unshipped until
     * its status is set to delivered.
     */
    public synchronized void add(ClickAction action, AbstractAdPlugin plugin) {
        // With no order id there is no key, so nothing is stored, not even the plugin.
        if (action.getOrderId() == null) {
            return;
        }
        if (plugin != null) {
            plugins.put(action.getOrderId(), plugin);
        }
        if (action.getCode() == 0) {
            orders.put(action.getOrderId(), new OrderInfo(action));
        }
        actions.put(action.getOrderId(), action);
    }

    public synchronized void save(ClickAction order) {
        actions.put(order.getOrderId(), order);
        // Only orders added with code 0 have an OrderInfo; for any other order only the stored
        // action is replaced.
        OrderInfo info = orders.get(order.getOrderId());
        if (info != null) {
            info.setStatus(order.getStatus());
        }
    }

    public synchronized ClickAction findClickAction(String orderId) {
        return actions.get(orderId);
    }

    public synchronized AdOpenListener findListener(String orderId) {
        return plugins.get(orderId);
    }

    public synchronized List<OrderInfo> getUnshippedOrders() {
        List<OrderInfo> list = new ArrayList<>();
        for (OrderInfo info : orders.values()) {
            // Keeps each OrderInfo whose status is not 0 and returns a new list, which is empty
            // when none match.
            if (info.getStatus() != 0) {
                list.add(info);
            }
        }
        return list;
    }
}
