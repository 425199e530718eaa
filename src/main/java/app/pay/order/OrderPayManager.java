/*
 * Shows a payment-failure dialog for an order and wires its buttons according to which of two ad
 * plugins, ids 11 and 10, are started. The positive button reports the failed order as an
 * analytics event when temporary order info exists, then sets pay state 2 on the action, cancels
 * the order and dismisses. Each started plugin enables one more button, which builds a map from
 * its own ClickAction and passes it to orderPay. With both plugins started the dialog is shown;
 * with exactly one, the dialog is skipped and PayLauncher.launch is called for that plugin's
 * position.
 */
package app.pay.order;

import android.content.Context;
import android.view.View;

import app.pay.base.BaseManager;
import app.util.text.StringDecoder;
import app.util.text.TextDecoder;
import com.channel.DeviceInfo;
import app.ui.ads.manager.SdkManager;
import sdk.support.core.util.common.Logger2;
import com.evtelin.Analytics;
import com.payflow.PayLauncher;
import com.ads.plugin.AbstractAdPlugin;

import java.util.HashMap;
import java.util.Map;

public class OrderPayManager extends BaseManager {

    public interface ResultCallback {
        void onResult(int resultCode, String msg);
    }

    public void showPayFailDialog(Context context, final ClickAction action) {
        final PayFailDialog dialog = new PayFailDialog(context);

        // Both plugins are looked up once, while the dialog is built, so their started state at
        // that moment decides which buttons exist, not their state at click time.
        final AbstractAdPlugin plugin = SdkManager.getInstance().getAdPlugin(11);
        final AbstractAdPlugin plugin2 = SdkManager.getInstance().getAdPlugin(10);

        final String orderId = action.getOrderNo();
        // The plugin buttons work on new ClickAction objects built from these params rather than
        // on action itself.
        final HashMap<String, String> params = ClickAction.buildParams(action);

        dialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> returnMap = getOrderTempInfo();
                // A null or empty temp-info map skips only the analytics event; the order is still
                // marked and cancelled below.
                if (returnMap != null && !returnMap.isEmpty()) {
                    Map<String, Object> map = new HashMap<>();

                    String appKey = DeviceInfo.getAppKey();
                    map.put(StringDecoder.decode(new byte[]{}, 65), appKey);

                    String sign = DeviceInfo.getAppSignature();
                    map.put(TextDecoder.decode(new byte[]{}, 247), sign);

                    Object pi = returnMap.get(TextDecoder.decode(new byte[]{}, 198));
                    map.put(TextDecoder.decode(new byte[]{}, 135), pi);

                    Object pos = returnMap.get(TextDecoder.decode(new byte[]{}, 162));
                    map.put(StringDecoder.decode(new byte[]{}, 180), pos);

                    Object pri = returnMap.get(StringDecoder.decode(new byte[]{}, 124));
                    map.put(StringDecoder.decode(new byte[]{}, 13), pri);

                    Object title = returnMap.get(TextDecoder.decode(new byte[]{}, 200));
                    map.put(StringDecoder.decode(new byte[]{}, 29), title);

                    Object eventType = returnMap.get(StringDecoder.decode(new byte[]{}, 235));
                    map.put(StringDecoder.decode(new byte[]{}, 222), eventType);

                    Object event = returnMap.get(StringDecoder.decode(new byte[]{}, 58));
                    map.put(StringDecoder.decode(new byte[]{}, 76), event);

                    String attach = returnMap.get(StringDecoder.decode(new byte[]{}, 152));
                    // An absent or empty attach string adds nothing; a parse failure is logged and
                    // the event is still sent with the fields gathered so far.
                    if (attach != null && attach.length() > 0) {
                        try {
                            Map<String, Object> map2 = CacheStore.toMap(attach);
                            // putAll runs after the fixed fields, so an attach entry with the same
                            // key replaces the value copied above.
                            map.putAll(map2);
                        } catch (Exception e) {
                            String msg = StringDecoder.decode(new byte[]{}, 181) + e.toString();
                            Logger2.log(TextDecoder.decode(new byte[]{}, 42), msg);
                        }
                    }

                    Analytics.trackEvent(StringDecoder.decode(new byte[]{}, 5), map);
                }

                action.setPayState(2);
                SdkManager.getInstance().cancelOrder(action);

                dialog.dismiss();
            }
        });

        // Counts the plugin buttons wired below; the count decides between showing the dialog and
        // launching directly.
        int dialogShows = 0;
        // position of the only available plugin, used when the dialog is skipped
        int position = 0;
        if (plugin != null && plugin.isStarted()) {

            final ClickAction dialogAction = new ClickAction(params);
            dialogAction.setMode(2);
            dialogAction.setPosition(11);
            position = 11;

            dialog.setOnNegativeClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    Map<String, Object> map = new HashMap<>();

                    Integer appId = dialogAction.getId();
                    map.put(StringDecoder.decode(new byte[]{}, 23), appId);
                    Integer type = dialogAction.getType();
                    map.put(StringDecoder.decode(new byte[]{}, 81), type);
                    map.put(TextDecoder.decode(new byte[]{}, 129), orderId);
                    Integer status = dialogAction.getStatus();
                    map.put(StringDecoder.decode(new byte[]{}, 39), status);
                    String title = dialogAction.getName();
                    map.put(TextDecoder.decode(new byte[]{}, 183), title);

                    orderPay(map);
                }
            });
            dialogShows++;
        }

        if (plugin2 != null && plugin2.isStarted()) {

            final ClickAction adAction = new ClickAction(params);
            adAction.setMode(2);
            adAction.setPosition(10);
            // With both plugins started this overwrites 11 with 10, but position is only read when
            // exactly one plugin is started, so it then always matches that plugin.
            position = 10;

            dialog.setOnNeutralClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    Map<String, Object> map = new HashMap<>();

                    Integer appId = adAction.getId();
                    map.put(TextDecoder.decode(new byte[]{}, 42), appId);
                    Integer type = adAction.getType();
                    map.put(TextDecoder.decode(new byte[]{}, 217), type);
                    map.put(StringDecoder.decode(new byte[]{}, 186), orderId);
                    Integer status = adAction.getStatus();
                    map.put(StringDecoder.decode(new byte[]{}, 135), status);
                    String msg = adAction.getName();
                    map.put(StringDecoder.decode(new byte[]{}, 28), msg);

                    orderPay(map);
                }
            });
            dialogShows++;
        }

        // With both plugins started the user chooses in the dialog; with none started, neither the
        // dialog nor the launch happens, so the order is not cancelled either.
        if (dialogShows > 1) {
            dialog.show();
        } else if(dialogShows == 1) {
            // The direct launch takes id, type, name and channel from the original action, while
            // position comes from the single started plugin.
            PayLauncher.launch(action.getId(), action.getType(),
                    position, action.getName(), action.getChannel());
        }
    }
}
