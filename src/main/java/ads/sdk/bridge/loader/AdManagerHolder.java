/*
 * Holds one shared NativeDispatcher and forwards ad events, native and embedded ad open/close
 * requests, and keyed native data to it. Each method checks for a dispatcher first, because the
 * constructor leaves it null if creation fails. Each call runs inside a try block that catches any
 * Throwable. Boolean methods then return false and getNativeData returns null.
 */
package ads.sdk.bridge.loader;

import ads.loader.AdRequest;
import ads.sdk.bridge.dispatch.impl.NativeDispatcher;
import sdk.support.core.util.common.Logger2;
import ads.text.codec.runtime.decode.MessageDecoder;
import ads.text.codec.runtime.decode.TextDecoder;

public class AdManagerHolder {
    public static String TAG = "NativeDispachProxy";
    /**
     * Set by getInstance on its first call and reused by later calls.
     */
    public static AdManagerHolder instance;

    public AdManagerHolder() {
        try {
            // If this throws, dispatcher stays null, and every forwarding method below does
            // nothing or returns its fallback value.
            this.dispatcher = new NativeDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdManagerHolder getInstance() {
        if (instance == null) {
            instance = new AdManagerHolder();
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * dispatcher assigned above.
     */
    public NativeDispatcher dispatcher = null;


    public void notifyEvent(int event) {
        if (null != dispatcher) {
            try {
                // Sends the event with fixed arguments 1 and null; any failure is dropped without
                // logging.
                this.dispatcher.eventCallBack(event, 1, null);
            } catch (Throwable tr) {
            }
        }
    }

    public void closeNativeAd(String key) {
        if (null != dispatcher) {
            try {
                this.dispatcher.closeNativeAD(key);
            } catch (Throwable tr) {
            }
        }
    }


    public boolean openEmbedded(AdRequest ad, NativeAdListener listener) {
        if (null != dispatcher) {
            try {
                return this.dispatcher.openEmbeddedAd(ad, listener);
            } catch (Throwable tr) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns false on every path, including after a successful dispatch.
     */
    public boolean dispatchNative(final AdConfig ad, final NativeAdListener listener) {
        if (null != dispatcher) {
            try {
                this.dispatcher.dispatchNativeAd(ad, listener);
            } catch (Throwable tr) {
                // Logs the tag, a decoded prefix and the throwable's message, then prints the
                // stack trace.
                Logger2.log(AdManagerHolder.TAG, TextDecoder.decode(new byte[]{}, 168) + tr.getMessage());

                tr.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null result can mean no dispatcher, a failed lookup or a stored null.
     */
    public Object getNativeData(int key) {
        if (null != dispatcher) {
            try {
                return this.dispatcher.getNativeDataById(key);
            } catch (Throwable tr) {
                tr.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

    }

    public boolean closeEmbedded(AdConfig ad) {
        if (null != dispatcher) {
            try {
                return this.dispatcher.closeEmbeddedAd(ad);
            } catch (Throwable tr) {
                tr.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public void putNativeData(int key, Object data) {
        if (null != dispatcher) {
            try {
                this.dispatcher.putNativeData(key, data);
            } catch (Throwable tr) {
            }
        }
    }

    public void removeNativeData(int key) {
        // This log runs before the null check, so it is written even when there is no dispatcher.
        Logger2.log(AdManagerHolder.TAG, MessageDecoder.decode(new byte[]{}, 111));
        if (null != dispatcher) {
            try {
                this.dispatcher.removeNativeData(key);
            } catch (Throwable tr) {
            }
        }
    }

    public void closeNativeAdById(int adId) {
        if (null != dispatcher) {
            try {
                this.dispatcher.closeNativeAdById(adId);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

    }

}
