package app.lifecycle.delegate;

import android.content.Context;

import app.core.internal.util.strings.StringDecoder;
import app.core.internal.util.strings.TextDecoder;
import app.lifecycle.sdk.support.bridge.BridgeRegistry;
import app.lifecycle.sdk.support.bridge.api.BridgeHandler;
import app.lifecycle.sdk.support.bridge.callback.RequestCallback;
import sdk.support.core.util.common.Logger2;

public class ClickAction {
    public String baseAttached;
    public int created;
    public static ClickAction enabled;

    public ClickAction() {
        StringDecoder.decode(new byte[]{}, 171);
        created = 100;
        baseAttached = null;
    }

    public static ClickAction created() {
        if (enabled == null) {
            enabled = new ClickAction();
        }
        return enabled;
    }

    public interface FeeInfo {

    }

    public void forwardResult(boolean success, String nativeAdPre) {
        BridgeHandler adInfo = BridgeRegistry.handler;
        if (adInfo != null) {
            adInfo.onResult(success, nativeAdPre);
        }
    }

    public String baseAttached() {
        return baseAttached;
    }

    public void start(Context context, String str) {
        BridgeHandler adInfo = BridgeRegistry.handler;
        if (adInfo != null) {
            adInfo.init(context, str);
            BridgeHandler adInfo2 = BridgeRegistry.handler;
            adInfo2.request(created,
                    new RequestCallback() {});
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 214));
        }
    }

    public void setFeeInfo(FeeInfo feeInfo) {
    }
}
