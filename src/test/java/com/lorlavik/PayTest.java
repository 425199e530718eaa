/*
 * Before each test, start replaces the application's metadata with a bundle holding FEE_TABLE,
 * redirects output, starts GameActivity and asks plugin 106 to load so that it reads the table. It
 * then discards the messages sent during that start. MiCommplatform is a singleton whose pay
 * answer, purchases and reported orders persist across tests, so tests compare against counts
 * taken at their start or read the last entry. stop resets the pay answer to cancel. Results
 * arrive partly from other threads, which is why idle alternates short sleeps with main-looper
 * drains.
 */
package com.lorlavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.util.Base64;

import com.dorvebex.GameActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import app.sdk.core.base.sdk.BaseManager;
import app.ui.ads.manager.SdkManager;

/**
 * Unity's pay calls through GameActivity, the pay manager, the channel plugin and the game-center
 * stand-in, back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * One row: id 1 costs 600 and maps to product code p1. Pay calls that give only an id get
     * their amount and code from here.
     */
    private static final String FEE_TABLE = "[{\"id\":1,\"amount\":600,\"name\":\"gems\",\"code\":\"p1\"}]";

    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    /**
     * Each call replaces the whole metadata bundle with a single entry, so setting the order
     * server URL drops the fee table.
     */
    private void setting(String value) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // the channel's fee table and the order server stand under hidden (here empty) names
        metaData.putString("", value);
        // Written on the package manager's stored package info, so the app sees it in later reads
        // of its application metadata.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Before
    public void start() throws Exception {
        setting(FEE_TABLE);
        out = System.out;
        System.setOut(new PrintStream(unity, true));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // the fee table loads when the plugin starts; the plugin lives on from earlier tests
        SdkManager.getInstance().findPlugin(106).loadAd(activity);
        idle();
        unity.reset(); // the start's own messages (the splash's outcome)
    }

    @After
    public void stop() {
        // Reset so that a success answer set by one test does not carry into the next.
        MiCommplatform.getInstance().setPayAnswer(MiCommplatform.PAY_CANCEL);
        controller.pause().stop().destroy();
        System.setOut(out);
    }

    private void idle() throws InterruptedException {
        // Five rounds of a 50 ms sleep and a looper drain give background threads time to post
        // their results and then run them; a result needing much more than 250 ms is missed.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MiReportOrder lastReport() {
        List<MiReportOrder> reports = MiCommplatform.getInstance().getReportedOrders();
        // Fails with an index error if nothing has been reported yet.
        return reports.get(reports.size() - 1);
    }

    @Test
    public void unpaidPayReachesUnityAsFailed() throws Exception {
        // Counted first, because reports from earlier tests remain in the singleton.
        int reports = MiCommplatform.getInstance().getReportedOrders().size();
        // The pay answer is still cancel, so this pay fails.
        activity.orderPay(1, 600, "t1");
        idle();

        assertTrue(unity.toString().contains("UnitySendMessage("));
        assertArrayEquals(new int[0], activity.GetPayList());
        assertEquals(0, activity.GetLostTradeIdList().length);
        // A failed pay leaves both lists empty and reports no order.
        assertEquals(reports, MiCommplatform.getInstance().getReportedOrders().size());
    }

    @Test
    public void paidPayFillsTheLostOrderListsUntilCleared() throws Exception {
        MiCommplatform.getInstance().setPayAnswer(MiCommplatform.PAY_SUCCESS);
        // The four-argument form passes pay type 106 and the extra text "ext".
        activity.orderPay(1, 600, 106, "ext");
        idle();

        String orderId = lastReport().getCpOrderId();
        assertTrue(lastReport().isDelivery());
        assertTrue(unity.toString().contains(orderId));
        assertArrayEquals(new int[]{600}, activity.GetPayList());
        // The lost trade id is the order id followed by the amount, for example order o plus 600
        // gives o600; the trade info adds the product code p1.
        assertEquals(orderId + 600, activity.GetLostTradeIdList()[0]);
        assertEquals(orderId + 600 + "p1", activity.GetLostTradeInfoList()[0]);

        // Each list is cleared by its own call: the pay list by amount, the other two by order id.
        activity.ClearPayList(600);
        activity.ClearTradeIdList(orderId);
        activity.ClearTradeInfoList(orderId);
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(0, activity.GetLostTradeInfoList().length);
    }

    @Test
    public void priceComesFromTheFeeTable() throws Exception {
        MiCommplatform.getInstance().setPayAnswer(MiCommplatform.PAY_SUCCESS);
        // Id 9 has no row in the fee table, so no pay is made and nothing is sent to Unity.
        activity.orderPay(9, "t9");
        idle();
        assertFalse(unity.toString().contains("UnitySendMessage("));

        activity.orderPay(1, "t1");
        idle();
        assertArrayEquals(new int[]{600}, activity.GetPayList());
        // The latest purchase carries p1, the product code from the table row for id 1.
        assertEquals("p1", MiCommplatform.getInstance().getPurchases().get(
                MiCommplatform.getInstance().getPurchases().size() - 1).getProductCode());
    }

    @Test
    public void jsonPayWithoutAPayTypeReachesTheDefaultChannelPlugin() throws Exception {
        int purchases = MiCommplatform.getInstance().getPurchases().size();
        // A JSON pay without a pay type reaches the default plugin and is recorded as a purchase,
        // even under the cancel answer.
        activity.orderPay("{}");
        idle();
        assertEquals(purchases + 1, MiCommplatform.getInstance().getPurchases().size());
    }

    @Test
    public void consumePayOrderDescribesThePluginThatTookTheOrder() throws Exception {
        MiCommplatform.getInstance().setPayAnswer(MiCommplatform.PAY_SUCCESS);
        activity.orderPay(1, 600, "t1");
        idle();

        // An order id that no plugin took gives the empty string.
        assertEquals("", activity.consumePayOrder("unknown"));
        // the plugin's fields stand under one hidden (here empty) key: the last one, its retry limit, remains
        assertEquals(3, new JSONObject(activity.consumePayOrder(lastReport().getCpOrderId())).getInt(""));
    }

    @Test
    public void exitGoesThroughTheChannelsExitDialog() throws Exception {
        MiSdkChannel channel = (MiSdkChannel) SdkManager.getInstance().findPlugin(106);
        // Waits up to 40 idle rounds, roughly ten seconds, for the plugin's login before asking to
        // exit.
        for (int i = 0; i < 40 && !MiSdkChannel.isLoggedIn(channel); i++) {
            idle();
        }
        ((app.pay.order.core.OrderPayManager) BaseManager.getInstance(app.pay.order.core.OrderPayManager.class)).openExitGame();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Choosing the negative button must neither kill the process nor finish the activity.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    private int unshipped() throws Exception {
        // every field of an order stands under one hidden (here empty) key, so each order shows as one entry
        return new JSONObject(activity.getUnshippedOrderList()).getJSONArray("").length();
    }

    @Test
    public void unshippedOrdersAreListedUntilShipped() throws Exception {
        int before = unshipped();
        MiCommplatform.getInstance().setPayAnswer(MiCommplatform.PAY_SUCCESS);
        activity.orderPay(1, 600, "t1");
        idle();
        // A paid order adds exactly one unshipped entry.
        assertEquals(before + 1, unshipped());

        unity.reset();
        // The threaded variant sends the list to Unity, where trade t1 appears.
        activity.getUnshippedOrderListInThread();
        idle();
        assertTrue(unity.toString().contains("t1"));

        // a paid order not shipped yet comes back as a lost order
        String orderId = lastReport().getCpOrderId();
        // Removing the id first means it can appear in the list again only through
        // getLostOrderData.
        activity.ClearTradeIdList(orderId);
        activity.getLostOrderData();
        idle();
        assertTrue(Arrays.asList(activity.GetLostTradeIdList()).contains(orderId + 600));

        // Marking the order shipped brings the unshipped count back to its starting value.
        activity.updateOrderState(orderId);
        assertEquals(before, unshipped());
    }

    @Test
    public void checkOrderIdPassesTheServersAnswerOn() throws Exception {
        final StringBuilder asked = new StringBuilder();
        // Port 0 picks a free port. The handler records the query string and answers with a fixed
        // JSON body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            asked.append(exchange.getRequestURI().getQuery());
            byte[] body = "{\"\":\"{}\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            // The URL ends in ?d=, so the request's query is d= followed by the encoded payload.
            setting("http://127.0.0.1:" + server.getAddress().getPort() + "/check?d=");
            activity.checkOrderId("o42");
            // Polls for up to 40 idle rounds until a message naming o42 has reached Unity.
            for (int i = 0; i < 40 && !unity.toString().contains("o42"); i++) {
                idle();
            }
        } finally {
            // Stopping in finally frees the port even when waiting fails.
            server.stop(0);
        }
        // substring(2) drops "d=", and the rest decodes as URL-safe Base64 into JSON holding the
        // order id.
        String sent = new String(Base64.decode(asked.toString().substring(2), Base64.URL_SAFE));
        assertEquals("o42", new JSONObject(sent).getString(""));
        assertTrue(unity.toString().contains("o42"));
        // Checking an order id must not add anything to the pay list.
        assertEquals(0, activity.GetPayList().length);
    }
}
