/*
 * Connects a message-ad position to the native-ad flow. The constructor keys the slot by its
 * position, takes the next shared number from AdInfo.lastId and makes the slot its own listener.
 * When NativeAdSlot attaches an ad, onLoaded asks for it to be embedded, and a display posts a
 * type 21 event; the remaining callbacks do nothing.
 */
package ads.sdk.bridge.loader;

import org.greenrobot.eventbus.EventBus;

import ad.ui.core.ads.AdInfo;
import ads.loader.AdRequest;
import app.ui.event.ResultEvent;

/**
 * The native-ad slot of a message-ad position, numbered as the other ad slots are: the ad the service attaches is
 * shown embedded, and its display reaches Unity as type 21 with the position's key.
 */
public class MessageSlot extends NativeAdSlot implements NativeAdSlot.SlotListener {
    public MessageSlot(String position) {
        key = position;
        id = ++AdInfo.lastId;
        listener = this;
    }

    public void onLoaded() {
        AdManagerHolder.getInstance().openEmbedded(new AdRequest(), this);
    }

    public void onAdDisplayed() {
        EventBus.getDefault().post(new ResultEvent(21, key));
    }

    public void onActivityResumed() {
    }

    public void onContainerDetached(AdContainer container) {
    }

    public void onClose() {
    }

    public void onLoadStateChanged(boolean preloaded) {
    }

    public void onReward() {
    }

    public void onContainerAttached(AdContainer container) {
    }
}
