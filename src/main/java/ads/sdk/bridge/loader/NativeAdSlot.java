package ads.sdk.bridge.loader;

import com.codec.KeyCodec;

public class NativeAdSlot implements NativeAdListener {

    public String created = "";
    public AdConfig baseAttached = null;
    public SlotListener enabled = null;
    public int settings = -1;
    public boolean pendingActivity = false;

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
        if (enabled != null) {
            enabled.onAdDisplayed();
        }

    }

    public void notifyActivityResumed() {
        if (enabled != null) {
            enabled.onActivityResumed();
        }
    }

    public void notifyContainerDetached(AdContainer container) {
        if (enabled != null) {
            enabled.onContainerDetached(container);
        }
    }

    public AdConfig getBaseAttached() {
        return baseAttached;
    }

    public void load(AdConfig ad) {
        if (pendingActivity) {
            return;
        }
        pendingActivity = true;
        if (ad != null) {
            if (baseAttached == null) {
                attachBase(ad);
                if (enabled != null) {
                    enabled.onLoaded();
                }
            }
        }
        if (enabled != null) {
            enabled.onLoadStateChanged(baseAttached != null);
        }

    }

    public void notifyReward() {
        if (enabled != null) {
            enabled.onReward();
        }
    }

    public int getSettings() {
        return settings;
    }

    public void close() {
        if (enabled != null) {
            enabled.onClose();
        }
        release();
    }

    public void attachBase(AdConfig ad) {
        if (baseAttached == null) {
            baseAttached = ad;
            ad.attachTo(getDecodedCreated());
            baseAttached.setKey(created);
            baseAttached.setState(1);
        }
    }

    public void detach() {
        NativeSlotRegistry.getInstance().remove(this);
        if (baseAttached != null) {
            baseAttached.setState(0);
        }
        baseAttached = null;
        enabled = null;
    }

    public void notifyContainerAttached(AdContainer container) {
        if (enabled != null) {
            enabled.onContainerAttached(container);
        }
    }

    public void attachBaseIfAbsent(AdConfig ad) {
        if (baseAttached == null) {
            if (ad != null) {
                attachBase(ad);
                if (enabled != null) {
                    enabled.onLoaded();
                }
            }
        }
    }

    public String getDecodedCreated() {
        return KeyCodec.decode(created);
    }

}
