package ads.sdk.bridge.dispatch.impl;

import android.util.SparseArray;

import ads.loader.AdRequest;
import ads.sdk.bridge.loader.AdConfig;
import ads.sdk.bridge.loader.NativeAdListener;

/**
 * Native ads: keeps the native data the game reads by id. The ad SDK here serves no native ads, so an
 * embedded ad is never opened and a dispatched one is never shown.
 */
public class NativeDispatcher {
    public final SparseArray<Object> data = new SparseArray<>();

    public void eventCallBack(int event, int state, Object extra) {
    }

    public void closeNativeAD(String key) {
    }

    public boolean openEmbeddedAd(AdRequest request, NativeAdListener listener) {
        return false;
    }

    public void dispatchNativeAd(AdConfig ad, NativeAdListener listener) {
    }

    public boolean closeEmbeddedAd(AdConfig ad) {
        return false;
    }

    public Object getNativeDataById(int id) {
        return data.get(id);
    }

    public void putNativeData(int id, Object value) {
        data.put(id, value);
    }

    public void removeNativeData(int id) {
        data.remove(id);
    }

    public void closeNativeAdById(int id) {
        data.remove(id);
    }
}
