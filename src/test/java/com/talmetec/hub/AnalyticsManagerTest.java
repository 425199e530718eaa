/*
 * Robolectric tests that drive tracking calls through the GameFacade singleton. They check both
 * what AnalyticsManager forwards to its registered plugins and what reaches MobclickAgent's
 * recorded events. setUp gives the facade an activity and an account id, then reaches into the hub
 * by reflection to empty its private listeners list and register RecordingPlugin by class name, so
 * each test sees only that plugin. RecordingPlugin keeps its calls as strings, and the tests
 * compare them against whole expected lists, so the order and the count of forwarded calls both
 * matter.
 */
package com.talmetec.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.cache.log.store.util.PrefsStore;
import app.core.storage.UsageTimer;
import app.lib.common.text.codec.StringDecoder;
import app.sdk.impl.app.track.StatsReporter;
import app.sdk.impl.app.util.StatsManager;
import app.sdk.listener.AdOpenListener;
import app.ui.event.GameFacade;

/** Unity's tracking calls through the facade to the analytics hub, its plugins and the UMeng report. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /** A plugin as the hub loads them by class name; it notes each call it gets. */
    public static class RecordingPlugin extends AdOpenListener {
        /**
         * Static because the hub creates the plugin instance itself from its class name, so the
         * test cannot hold that instance. setUp clears the list after registration, so the init
         * call is never counted.
         */
        static final List<String> calls = new ArrayList<>();
        public boolean init(Context c) { calls.add("init"); return true; }
        public void setOpenGLContext(GL10 gl) {}
        public void onResume(Activity a) {}
        public void onPause(Activity a) {}
        public void onCreate(Activity a) {}
        public void onDestroy(Activity a) {}
        public void applicationOnCreate(Application a) {}
        public void applicationAttachBaseContext(Application a) {}
        public void setDebugMode(boolean d) {}
        public void onActivityResult(Activity a, int r, int c, Intent d) {}
        /**
         * Only the event, value, level and pay methods record. The rest are empty, so calls to
         * them leave the list unchanged.
         */
        public void event(Context c, String name) { calls.add("event " + name); }
        public void event(Context c, String name, String label) { calls.add("event " + name + " " + label); }
        public void event(Context c, String name, HashMap<String, String> map) { calls.add("event " + name + " " + map); }
        public void eventValue(Context c, String name, HashMap<String, String> map, int v) { calls.add("value " + name + " " + map + " " + v); }
        public void profileSignIn(String id) {}
        public void profileSignIn(String provider, String id) {}
        public void profileSignOff() {}
        public void startLevel(String level) { calls.add("start " + level); }
        public void finishLevel(String level, String map) { calls.add("finish " + level + " " + map); }
        public void failLevel(String level, String map) { calls.add("fail " + level + " " + map); }
        public void buy(String item, int n, double price) {}
        public void bonus(double coins, int source) {}
        public void bonus(String item, int n, double price, int source) {}
        public void use(String item, int n, double price) {}
        public void setPlayerLevel(int level) {}
        public void pay(double cash, double coins, int source) { calls.add("pay " + cash + " " + coins + " " + source); }
        public void pay(double cash, String item, int n, double price, int source) {}
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameFacade.getInstance().initContext(activity);
        // The test relies on setting an account id to start the hub; the id's text is never
        // checked.
        GameFacade.getInstance().setAccountId("start the hub");
        AnalyticsManager hub = AnalyticsManager.getInstance();
        // The hub is a singleton that outlives each test, so its listeners are emptied here.
        // Otherwise plugins registered earlier would add their own calls to what the tests see.
        Field listeners = AnalyticsManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(hub)).clear();
        Method register = AnalyticsManager.class.getDeclaredMethod("registerListenerClass", String.class, Context.class);
        register.setAccessible(true);
        // registerListenerClass is private, so it is invoked by reflection with the nested class's
        // binary name from getName.
        register.invoke(hub, RecordingPlugin.class.getName(), activity);
        RecordingPlugin.calls.clear();
    }

    private static MobclickAgent.Event lastReport() {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        // Throws IndexOutOfBoundsException when nothing has been reported yet, so it is only used
        // after a call that reports.
        return events.get(events.size() - 1);
    }

    @Test
    public void customEventWithMapReachesPluginAndReport() {
        HashMap<String, String> map = new HashMap<>();
        map.put("coins", "12");
        GameFacade.getInstance().TJCustomEvent("shop_open", map);

        assertEquals("[event shop_open {coins=12}]", RecordingPlugin.calls.toString());
        assertEquals("shop_open", lastReport().id);
        // The map holds the string "12" but the report holds the Integer 12, so a numeric string
        // is expected to arrive as a number.
        assertEquals(12, lastReport().params.get("coins"));
    }

    @Test
    public void eventValueAndPayReachPlugin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        GameFacade.getInstance().TJEventValue("gift", map, 3);
        GameFacade.getInstance().TJPay(6.0, 60.0, 2);

        // Both calls reach the plugin in call order, each as one recorded line.
        assertEquals("[value gift {k=v} 3, pay 6.0 60.0 2]", RecordingPlugin.calls.toString());
    }

    @Test
    public void levelStartAndFinishReachPluginWithTheirNames() {
        GameFacade.getInstance().startLevel("level_3");
        // Starting and finishing a level each produce a report whose id is the level name itself.
        assertEquals("level_3", lastReport().id);
        GameFacade.getInstance().finishLevel("level_3", "map_a");
        assertEquals("level_3", lastReport().id);
        GameFacade.getInstance().failLevel("level_4", "map_b");

        assertEquals("[start level_3, finish level_3 map_a, fail level_4 map_b]", RecordingPlugin.calls.toString());
    }

    @Test
    public void nullParametersAreHandledAsTheHubIntends() {
        // The count is taken first because MobclickAgent's event list keeps growing across tests.
        int reports = MobclickAgent.getEvents().size();
        // a null label is sent as a plain event (here with its count map: the hidden prefix is empty)
        GameFacade.getInstance().TJCustomEvent("plain", (String) null);
        // Exactly one plugin call, so the event was forwarded once.
        assertEquals(1, RecordingPlugin.calls.size());
        assertTrue(RecordingPlugin.calls.get(0).startsWith("event plain {"));
        assertEquals("plain", lastReport().id);
        // a null map cannot be copied: the hub drops the event
        GameFacade.getInstance().TJCustomEvent("dropped", (HashMap<String, String>) null);
        // Still one plugin call, and the report count grew only by the plain event. So the dropped
        // event reached neither the plugin nor the report.
        assertEquals(1, RecordingPlugin.calls.size());
        assertEquals(reports + 1, MobclickAgent.getEvents().size());
    }

    @Test
    public void statsReportCarriesTheSessionTime() {
        long before = System.currentTimeMillis();
        StatsManager.getInstance().markTime();
        // markTime stores the current time as the reporter's start time, so that time can be no
        // earlier than the clock read just before.
        assertTrue(StatsReporter.getInstance().startTime >= before);

        StatsManager.getInstance().reportEvent("session", new HashMap<String, String>());
        Map<String, Object> params = lastReport().params;
        // the session seconds (under its key, hidden here) go out with the report
        int seconds = (Integer) params.get("");
        // These are the seconds since markTime. The upper bound of 40 leaves room for a slow run.
        assertTrue(seconds >= 0 && seconds <= 40);
        // buildStats puts the number it is given under the same key, here 7.
        assertEquals(7, StatsManager.getInstance().buildStats("session", 7).get(""));
    }

    @Test
    public void usageTwoDaysAfterTheWeekStartCountsForThatWeek() {
        // the week's first day is stored under the same (hidden) key the timer reads
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 41), System.currentTimeMillis() - 2 * 24 * 3600_000L);
        // Two days back lies inside the week the timer measures, so isWithinWeek must report true.
        assertTrue(new UsageTimer().isWithinWeek());
    }
}
