/*
 * Declares, as abstract methods only, every call an analytics hub built on this base must accept.
 * The calls cover activity and application lifecycle, named events with a label, attributes or a
 * duration, sign-in and account ids, game levels, purchases and rewards, page timing, first
 * launch, and shared event parameters. Nothing here has a body, so a subclass has to implement the
 * whole set, even calls it ignores.
 */
package app.sdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.core.base.util.singleton.Singleton;

/**
 * Base of the analytics hub (one instance per subclass): the calls it forwards to its plugins.
 */
public abstract class AnalyticsListener extends Singleton {
    /**
     * Receives the activity result in the form Android delivers it to the activity; data can be
     * null when the result carries no Intent.
     */
    public abstract void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void activityOnCreate(Activity activity);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void activityOnPause(Activity activity);

    public abstract void activityOnResume(Activity activity);

    /**
     * When forwarded from an Application, this arrives before applicationOnCreate, because Android
     * attaches the base context before calling onCreate.
     */
    public abstract void applicationAttachBaseContext(Application application, Context context);

    public abstract void applicationOnCreate(Application application);

    public abstract void init(Context context);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String eventLabel);

    public abstract void event(Context context, String eventName, HashMap<String, String> attributes);

    /**
     * Same as the attribute event above, with an extra int duration; its unit is not fixed by this
     * declaration.
     */
    public abstract void eventValue(Context context, String eventName, HashMap<String, String> attributes, int duration);

    public abstract void limitedEvent(Context context, String eventName, HashMap<String, String> attributes);

    public abstract void profileSignIn(String puid);

    public abstract void profileSignIn(String provider, String puid);

    public abstract void profileSignOff();

    public abstract void setAccountId(String accountId);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String mapId);

    public abstract void failLevel(String level, String mapId);

    public abstract void setPlayerLevel(int level);

    public abstract void buy(String item, int amount, double price);

    public abstract void bonus(double coins, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void use(String item, int amount, double price);

    public abstract void pay(double cash, double coins, int source);

    /**
     * This overload pairs a cash amount with a bought item, its amount and unit price, while the
     * three-argument one pairs cash with coins; both carry an int source.
     */
    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void setFirstLaunchEvent(Context context, List<String> processList);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void trackCommonParameter(Map<String, Object> eventValuesMap);

    public abstract void trackCustomParameter(String key);
}
