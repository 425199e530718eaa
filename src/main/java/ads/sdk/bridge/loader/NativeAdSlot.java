/*
 * Holds one native-ad slot: its key, its number, the attached ad and a listener told of each
 * event. load runs only once per slot, attaches the first non-null ad and then reports whether one
 * is attached. attachAdIfAbsent attaches without that once-only guard. close and release both
 * detach, which unregisters the slot, sets the ad's state back to 0 and drops the listener, so no
 * further callbacks follow.
 */
package ads.sdk.bridge.loader;

import com.codec.KeyCodec;

public class NativeAdSlot implements NativeAdListener {

    /**
     * The position key; attachAd gives the ad the result of KeyCodec.decode on it, and also the
     * raw key itself.
     */
    public String key = "";
    public AdConfig attachedAd = null;
    public SlotListener listener = null;
    /**
     * Stays -1 until a subclass numbers the slot; getSettings reports it.
     */
    public int id = -1;
    /**
     * Set by the first load call and never cleared, so later calls return at once even when the
     * first ad was null.
     */
    public boolean loadRequested = false;

    public interface SlotListener {
        void onAdDisplayed();

        void onActivityResumed();

        void onContainerDetached(AdContainer container);

        void onClose();

        void onLoadStateChanged(boolean preloaded);

        void onLoaded();

        void onReward();

        void onContainerAttached(AdContainer container);
    }

    public void release() {
        detach();
    }

    public void notifyAdDisplayed() {
        if (listener != null) {
            listener.onAdDisplayed();
        }

    }

    public void notifyActivityResumed() {
        if (listener != null) {
            listener.onActivityResumed();
        }
    }

    public void notifyContainerDetached(AdContainer container) {
        if (listener != null) {
            listener.onContainerDetached(container);
        }
    }

    public AdConfig getBaseAttached() {
        return attachedAd;
    }

    public void load(AdConfig ad) {
        if (loadRequested) {
            return;
        }
        loadRequested = true;
        if (ad != null) {
            if (attachedAd == null) {
                attachAd(ad);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }
        // Listeners hear true when an ad is attached; after a null first ad they hear false, and
        // the slot stays empty for load.
        if (listener != null) {
            listener.onLoadStateChanged(attachedAd != null);
        }

    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    public int getSettings() {
        return id;
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        release();
    }

    public void attachAd(AdConfig ad) {
        // Attaches only once; state 1 marks the ad attached, and detach sets it back to 0.
        if (attachedAd == null) {
            attachedAd = ad;
            ad.attachTo(getDecodedKey());
            attachedAd.setKey(key);
            attachedAd.setState(1);
        }
    }

    public void detach() {
        // The listener is dropped last, so any notify call after detach does nothing.
        NativeSlotRegistry.getInstance().remove(this);
        if (attachedAd != null) {
            attachedAd.setState(0);
        }
        attachedAd = null;
        listener = null;
    }

    public void notifyContainerAttached(AdContainer container) {
        if (listener != null) {
            listener.onContainerAttached(container);
        }
    }

    public void attachAdIfAbsent(AdConfig ad) {
        if (attachedAd == null) {
            if (ad != null) {
                attachAd(ad);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

    public String getDecodedKey() {
        return KeyCodec.decode(key);
    }

}
