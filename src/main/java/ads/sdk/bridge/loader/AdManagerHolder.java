package ads.sdk.bridge.loader;

import ads.loader.AdRequest;
import ads.sdk.bridge.dispatch.impl.NativeDispatcher;
import sdk.support.core.util.common.Logger2;
import ads.text.codec.runtime.decode.MessageDecoder;
import ads.text.codec.runtime.decode.TextDecoder;

public class AdManagerHolder {
    public static String baseAttached = "NativeDispachProxy";
    public static AdManagerHolder enabled;

    public AdManagerHolder() {
        try {
            this.created = new NativeDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdManagerHolder getInstance() {
        if (enabled == null) {
            enabled = new AdManagerHolder();
        }
        return enabled;
    }

    public NativeDispatcher created = null;


    public void notifyEvent(int i) {
        if (null != created) {
            try {
                this.created.eventCallBack(i, 1, null);
            } catch (Throwable tr) {
            }
        }
    }

    public void closeNativeAd(String key) {
        if (null != created) {
            try {
                this.created.closeNativeAD(key);
            } catch (Throwable tr) {
            }
        }
    }


    public boolean openEmbedded(AdRequest ad, NativeAdListener bridge) {
        if (null != created) {
            try {
                return this.created.openEmbeddedAd(ad, bridge);
            } catch (Throwable tr) {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean dispatchNative(final AdConfig ad, final NativeAdListener bridge) {
        if (null != created) {
            try {
                this.created.dispatchNativeAd(ad, bridge);
            } catch (Throwable tr) {
                Logger2.log(AdManagerHolder.baseAttached, TextDecoder.decode(new byte[]{}, 168) + tr.getMessage());

                tr.printStackTrace();
            }
        }
        return false;
    }

    public Object getNativeData(int key) {
        if (null != created) {
            try {
                return this.created.getNativeDataById(key);
            } catch (Throwable tr) {
                tr.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

    }

    public boolean closeEmbedded(AdConfig ad) {
        if (null != created) {
            try {
                return this.created.closeEmbeddedAd(ad);
            } catch (Throwable tr) {
                tr.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public void putNativeData(int key, Object Object) {
        if (null != created) {
            try {
                this.created.putNativeData(key, Object);
            } catch (Throwable tr) {
            }
        }
    }

    public void removeNativeData(int key) {
        Logger2.log(AdManagerHolder.baseAttached, MessageDecoder.decode(new byte[]{}, 111));
        if (null != created) {
            try {
                this.created.removeNativeData(key);
            } catch (Throwable tr) {
            }
        }
    }

    public void closeNativeAdById(int adId) {
        if (null != created) {
            try {
                this.created.closeNativeAdById(adId);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

    }

}
