package ads.sdk.bridge.dispatch.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

import ads.loader.AdRequest;
import ads.sdk.bridge.loader.AdConfig;
import ads.sdk.bridge.loader.NativeAdListener;

/**
 * Stand-in for the native-ad service the ad bridge dispatches to (its "NativeDispachProxy"). A dispatched request
 * is answered on the main thread with an ad: attached to the asking slot, its data (the ad's key, as JSON) kept
 * under the slot's number, where getNativeDataById reads it. Opening a slot that holds an ad embedded reports its
 * display; closing by key reports the close and drops the data.
 */
public class NativeDispatcher {
    private final ArrayList<NativeAdListener> served = new ArrayList<>();
    private final SparseArray<Object> data = new SparseArray<>();

    public void eventCallBack(int event, int state, Object extra) {
    }

    public void closeNativeAD(String key) {
        for (NativeAdListener slot : new ArrayList<>(served)) {
            if (slot.getBaseAttached() != null && key.equals(slot.getBaseAttached().key)) {
                served.remove(slot);
                removeNativeData(slot.getSettings());
                slot.close();
            }
        }
    }

    public boolean openEmbeddedAd(AdRequest request, final NativeAdListener slot) {
        if (!served.contains(slot)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                slot.notifyAdDisplayed();
            }
        });
        return true;
    }

    public void dispatchNativeAd(final AdConfig ad, final NativeAdListener slot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                served.add(slot);
                slot.load(ad);
                putNativeData(slot.getSettings(), new JSONObject(Collections.singletonMap("key", ad.key)).toString());
            }
        });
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
