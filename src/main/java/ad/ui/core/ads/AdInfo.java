/*
 * Holds one ad position's slot state: the loaded, opening and shown flags plus a unique number
 * from the shared counter lastId. AdRegistry.open sets opening, and the first result clears it, so
 * later failures or closes post nothing more until the next open. fail and showFail ignore their
 * text arguments and only end the open with code 1.
 */
package ad.ui.core.ads;

import org.greenrobot.eventbus.EventBus;

import app.ui.event.AdEvent;
import app.ui.event.ResultEvent;

/**
 * The ad slot of one ad position. The ad code reports the slot's load and show steps to it; it posts an
 * {@link AdEvent} for a click (state 0) and, once per open, for the result (state 3, code 0 = success), and
 * whether the ad started (shown, or failed before it showed) as event type 20.
 */
public class AdInfo {
    /**
     * Shared with MessageSlot, which takes its numbers from it too; it starts at 0, so the first
     * id is 1.
     */
    public static int lastId;
    public final int id;
    public final String position;
    public final String type;
    public boolean loaded;
    public boolean opening;
    public boolean shown;

    public AdInfo(String position, String type) {
        this.id = ++lastId;
        this.position = position;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return position;
    }

    public String getAdKey() {
        return position;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void showLoaded() {
        AdRegistry.getInstance().onReady(this);
    }

    public void fail(String step, String message, String code, String detail) {
        loaded = false;
        result(1);
    }

    public void showFail(String step, String message, String code, String detail) {
        loaded = false;
        result(1);
    }

    public void markShown() {
        shown = true;
        EventBus.getDefault().post(new ResultEvent(20, true, position));
    }

    public void markClicked() {
        post(0, 0);
    }

    public void markClosed() {
        loaded = false;
        // An ad that appeared ends with 0 and one closed unseen ends with 1; shown is then cleared
        // for the next open.
        result(shown ? 0 : 1);
        shown = false;
    }

    public void reload() {
        loaded = false;
        AdRegistry.getInstance().load(this);
    }

    public void result(int code) {
        // Only the first result of an open is posted; a result with no prior markShown also
        // reports type 20 as false.
        if (opening) {
            opening = false;
            if (!shown) {
                EventBus.getDefault().post(new ResultEvent(20, false, position));
            }
            post(3, code);
        }
    }

    public void post(int state, int code) {
        EventBus.getDefault().post(new AdEvent(position, type, state, code, getPlacementId(), type, "", "", "", ""));
    }
}
