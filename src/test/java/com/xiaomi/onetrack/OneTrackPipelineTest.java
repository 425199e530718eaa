/*
 * Robolectric tests of the ping retry timing in EventDatabase.shouldSend, the NetworkUtils type
 * mapping, OaidManager's caching and retry limit against a fake vendor Binder, and the vendor
 * proxies on a dead binder. The OAID tests clear the OaidManager singleton first and register
 * their fake for a component named by a system property, which tearDown clears. oaidOffMainThread
 * calls getOaid from a new thread while idling the main looper.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IdentifierService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OneTrackPipelineTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "test-app", "test-channel");
    }

    @After
    public void tearDown() {
        System.clearProperty("analytics.oaid.service");
    }

    /** A ping that failed n times waits 1 s, 15 s, 15 min; the fourth failure drops it. */
    @Test
    public void pingBackOffAndRetryLimit() {
        EventDatabase db = EventDatabase.getInstance();
        long now = 10_000_000L;
        // Arguments are read as now, time of the last try and failures so far: 999 ms after one
        // failure is still too early and 1000 ms is enough; four failures give false even with the
        // last try at time 0.
        assertTrue(db.shouldSend(now, now, 0));
        assertFalse(db.shouldSend(now, now - 999, 1));
        assertTrue(db.shouldSend(now, now - 1000, 1));
        assertFalse(db.shouldSend(now, now - 14_999, 2));
        assertTrue(db.shouldSend(now, now - 15_000, 2));
        assertFalse(db.shouldSend(now, now - 899_999, 3));
        assertTrue(db.shouldSend(now, now - 900_000, 3));
        assertFalse(db.shouldSend(now, 0, 4));
    }

    /** The connectivity service name is hidden, so this context answers it under any name. */
    @Test
    public void networkTypeMapping() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wraps app so that any service name returns the shadowed ConnectivityManager; every check
        // after the first uses this wrapper.
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return cm;
            }
        };
        // Called on app itself, before any network info is set, the answer is UNKNOWN.
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetworkType(app));
        // Each pair is {network type, subtype} in Android's constants: 1 is TYPE_WIFI and 9
        // TYPE_ETHERNET; under TYPE_MOBILE (0), 16 GSM maps to 2G, 17 TD_SCDMA to 3G, 13 LTE to
        // 4G, 20 NR to 5G, and 99 to UNKNOWN.
        int[][] cases = {{1, 0}, {0, 16}, {0, 17}, {0, 13}, {0, 20}, {0, 99}, {9, 0}};
        OneTrack.NetType[] expected = {OneTrack.NetType.WIFI, OneTrack.NetType.MOBILE_2G,
                OneTrack.NetType.MOBILE_3G, OneTrack.NetType.MOBILE_4G, OneTrack.NetType.MOBILE_5G,
                OneTrack.NetType.UNKNOWN, OneTrack.NetType.ETHERNET};
        for (int i = 0; i < cases.length; i++) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    cases[i][0], cases[i][1], true, NetworkInfo.State.CONNECTED));
            assertEquals(expected[i], NetworkUtils.getNetworkType(context));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(OneTrack.NetType.NOT_CONNECTED, NetworkUtils.getNetworkType(context));
    }

    /** The OAID comes from the vendor service off the main thread and is kept after the first non-empty value. */
    @Test
    public void oaidIsCachedAfterTheFirstValue() throws Exception {
        resetOaidManager();
        OaidBinder service = new OaidBinder();
        bindVendorService(service);
        // The test thread is Robolectric's main thread; there getOaid answers "" and the binder is
        // never asked, since calls stays 0.
        assertEquals("", OaidManager.getInstance().getOaid(app));
        assertEquals(0, service.calls);

        service.oaid = "oaid-1";
        assertEquals("oaid-1", oaidOffMainThread());
        service.oaid = "oaid-2";
        assertEquals("oaid-1", oaidOffMainThread());
        assertEquals(1, service.calls);
    }

    /** Empty answers are asked again at most three times in all. */
    @Test
    public void oaidRetriesStopAfterThreeTries() throws Exception {
        resetOaidManager();
        OaidBinder service = new OaidBinder();
        bindVendorService(service);
        // Four empty answers, yet the final count shows only three reached the service; after that
        // even a non-empty value is not fetched.
        for (int i = 0; i < 4; i++) {
            assertEquals("", oaidOffMainThread());
        }
        service.oaid = "late";
        assertEquals("", oaidOffMainThread());
        assertEquals(3, service.calls);
    }

    /** The second vendor call asks its own transaction and reads a nonzero answer as limited. */
    @Test
    public void identifierProxyReadsTheTrackingLimit() {
        TrackingBinder remote = new TrackingBinder();
        IdentifierService proxy = new IdentifierService.IdentifierServiceProxy(remote);
        // TrackingBinder answers code 2 with an int, so true here means the proxy used code 2 and
        // read 1 as true.
        remote.limited = 1;
        assertTrue(proxy.isLimitAdTrackingEnabled());
        remote.limited = 0;
        assertFalse(proxy.isLimitAdTrackingEnabled());
    }

    /** A dead vendor service gives no answer, and each parcel goes back to the pool once. */
    @Test
    public void proxiesRecycleOnceWhenTheRemoteIsDead() {
        // Every transact fails with DeadObjectException, a RemoteException, so each proxy has to
        // catch it and give null or false.
        Binder dead = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        };
        assertNull(new IdentifierService.IdentifierServiceProxy(dead).getOaid());
        assertFalse(new IdentifierService.IdentifierServiceProxy(dead).isLimitAdTrackingEnabled());
        assertNull(new OaidService.OaidServiceProxy(dead).getOaid());
        // An empty log under tag Parcel is the check that no parcel was recycled twice.
        assertEquals(List.of(), ShadowLog.getLogsForTag("Parcel"));
    }

    private void bindVendorService(OaidBinder service) {
        // flattenToString gives vendor/vendor.OaidService; Robolectric then hands this binder to
        // any bindService for that component.
        ComponentName name = new ComponentName("vendor", "vendor.OaidService");
        System.setProperty("analytics.oaid.service", name.flattenToString());
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
    }

    private String oaidOffMainThread() throws Exception {
        // The loop keeps idling the main looper, where Robolectric delivers the service
        // connection, until the task completes; the 5 ms sleep keeps it from spinning.
        FutureTask<String> task = new FutureTask<>(() -> OaidManager.getInstance().getOaid(app));
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    private static void resetOaidManager() throws Exception {
        // Clears the sInstance singleton by reflection so a value or tries kept by an earlier test
        // do not carry over.
        Field instance = OaidManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Answers every OAID transaction with the current value. */
    private static class OaidBinder extends Binder {
        /**
         * volatile because the test thread writes oaid and reads calls while transactions may run
         * on another thread.
         */
        volatile String oaid = "";
        volatile int calls;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            calls++;
            // The usual AIDL reply layout: the no-exception marker, then the value; every code
            // gets the same string.
            reply.writeNoException();
            reply.writeString(oaid);
            return true;
        }
    }

    /** Answers the tracking-limit transaction (2) with the current value, the OAID one (1) with an id. */
    private static class TrackingBinder extends Binder {
        volatile int limited;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            if (code == 2) {
                reply.writeInt(limited);
            } else {
                reply.writeString("oaid");
            }
            return true;
        }
    }
}
