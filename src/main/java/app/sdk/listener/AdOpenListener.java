/*
 * Base class for a plugin, with two kinds of methods. Lifecycle, event, sign-in, level and
 * purchase calls are abstract and must be implemented. Page timing, account id, first launch and
 * the common and custom parameter calls have empty bodies, so a subclass overrides only those it
 * supports and the rest are dropped without effect.
 */
package app.sdk.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AdOpenListener {

    /**
     * Unlike every other abstract method here, init reports a boolean back to its caller.
     */
    public abstract boolean init(Context context);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void applicationOnCreate(Application application);

    /**
     * Takes only the Application, without the base Context that the matching AnalyticsListener
     * call receives.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void setDebugMode(boolean debugeable);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** *事件统计 */
    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String eventLabel);

    public abstract void event(Context context, String eventName, HashMap<String, String> attributes);

    public abstract void eventValue(Context context, String eventName, HashMap<String, String> attributes, int duration);

    public abstract void profileSignIn(String puid);

    public abstract void profileSignIn(String provider, String puid);

    public abstract void profileSignOff();

    /** *关卡统计（游戏） */
    public abstract void startLevel(String level);
    public abstract void finishLevel(String level, String mapId);
    public abstract void failLevel(String level, String mapId);

    /** *购买统计（游戏） */
    public abstract void buy(String item, int amount, double price);
    public abstract void bonus(double coins, int source);
    public abstract void bonus(String item, int amount, double price, int source);
    public abstract void use(String item, int amount, double price);
    public abstract void setPlayerLevel(int level);
    /**
     * The two pay overloads differ the same way as the two bonus ones: one carries a coins amount,
     * the other an item with its amount and unit price, and both carry an int source.
     */
    public abstract void pay(double cash, double coins, int source);
    public abstract void pay(double cash, String item, int amount, double price, int source);

    /**
     * 页面计时
     */
    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    /**
     * 账号统计
     */
    public void setAccountId(String accountId) {
    }

    /**
     * 首次安装
     */
    public void setFirstLaunchEvent(Context context, List<String> processList) {
    }

    /**
     * Empty by default like the hooks above it, so calling it on a plugin that does not override
     * it does nothing.
     */
    public void trackCommonParameter(Map<String, Object> eventValuesMap) {
    }

    public void trackCustomParameter(String key) {
    }
}
