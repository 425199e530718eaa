/*
 * Lazily created singleton that passes calls to the handler registered in BridgeRegistry. When no
 * handler is set, it only writes a log line. start initializes the handler with the context and
 * value, then issues a request with requestCode 100 and an empty RequestCallback. forwardResult
 * hands a success flag and result string straight to the same handler.
 */
package app.lifecycle.delegate;

import android.content.Context;

import app.core.internal.util.strings.StringDecoder;
import app.core.internal.util.strings.TextDecoder;
import app.lifecycle.sdk.support.bridge.BridgeRegistry;
import app.lifecycle.sdk.support.bridge.api.BridgeHandler;
import app.lifecycle.sdk.support.bridge.callback.RequestCallback;
import sdk.support.core.util.common.Logger2;

public class BridgeClient {
    public String baseAttached;
    public int requestCode;
    public static BridgeClient instance;

    public BridgeClient() {
        StringDecoder.decode(new byte[]{}, 171);
        // Request code sent with every start call; nothing shown here changes it after
        // construction.
        requestCode = 100;
        baseAttached = null;
    }

    public static BridgeClient getInstance() {
        if (instance == null) {
            instance = new BridgeClient();
        }
        return instance;
    }

    public interface FeeInfo {

    }

    public void forwardResult(boolean success, String result) {
        // The static handler is read once into a local, so the null check and the call see the
        // same object.
        BridgeHandler handler = BridgeRegistry.handler;
        if (handler != null) {
            handler.onResult(success, result);
        }
    }

    public String baseAttached() {
        return baseAttached;
    }

    /**
     * The handler must be registered in BridgeRegistry before this call, or only the log line is
     * written.
     */
    public void start(Context context, String value) {
        BridgeHandler handler = BridgeRegistry.handler;
        if (handler != null) {
            handler.init(context, value);
            BridgeRegistry.handler.request(requestCode,
                    new RequestCallback() {});
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 214));
        }
    }

    public void setFeeInfo(FeeInfo feeInfo) {
    }
}
