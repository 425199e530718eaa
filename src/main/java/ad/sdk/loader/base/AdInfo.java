/*
 * Maps the rewarded-video source's callback names onto the base slot's steps. onReward ends a
 * pending open with result 0.
 */
package ad.sdk.loader.base;

/**
 * The ad slot of a rewarded-video position: the video's steps in the slot's terms; the reward is the success result.
 */
public class AdInfo extends ad.ui.core.ads.AdInfo {

    public AdInfo(String position, String type) {
        super(position, type);
    }

    public String getUnitId() {
        return getPlacementId();
    }

    public void onLoaded() {
        markLoaded();
    }

    public void onReady() {
        showLoaded();
    }

    public void onLoadError(String step, String message, String code, String detail) {
        fail(step, message, code, detail);
    }

    public void onShow() {
        markShown();
    }

    public void onClick() {
        markClicked();
    }

    public void onReward() {
        result(0);
    }

    public void onError(String step, String message, String code, String detail) {
        showFail(step, message, code, detail);
    }

    /**
     * Only clears loaded and shown; unlike markClosed, it posts no result and leaves opening as it
     * is.
     */
    public void onClose() {
        loaded = false;
        shown = false;
    }
}
