/*
 * Checks three parts in isolation under Robolectric. AdSdkInitializer's callbacks are tested
 * across a success, an empty-id failure and a retry. NativeAdSlot's load and close lifecycle is
 * tested through a recording listener. AppConfigLoader is checked for applying a config already
 * cached in PrefsStore. Every listener appends to one calls list, so the tests assert the exact
 * order of callbacks. setUp gives ContextHolder a fresh activity before each test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.fullscreen.impl.AdSdkInitializer;
import ads.sdk.bridge.loader.AdConfig;
import ads.sdk.bridge.loader.NativeAdSlot;
import app.cache.log.store.util.PrefsStore;
import app.core.storage.prefs.profile.AppProfile;

@RunWith(RobolectricTestRunner.class)
public class AdPartsTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.cache.base.app.state.ContextHolder.getInstance().init(activity);
    }

    @Test
    public void adSdkInitAnswersOnceAndAttachesOnlyOnSuccess() {
        // Clearing the static instance forces a fresh initializer, as if the process had just
        // started.
        AdSdkInitializer.instance = null;
        AdSdkInitializer.getInstance().initSdk("ad-app-1", () -> calls.add("first"));
        // Idles the main looper so queued initialisation work finishes before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        // Once initialised, the callback runs without any looper idle, as the list check right
        // after shows.
        AdSdkInitializer.getInstance().initSdk("ad-app-1", () -> calls.add("again"));
        assertEquals(List.of("first", "again"), calls);

        AdSdkInitializer.instance = null;
        // An empty app id makes initialisation fail, yet its callback still runs once.
        AdSdkInitializer.getInstance().initSdk("", () -> calls.add("failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdSdkInitializer.getInstance().isInitialized());
        assertEquals(List.of("first", "again", "failed"), calls);

        // a retry after the failure attaches and answers
        AdSdkInitializer.getInstance().initSdk("ad-app-1", () -> calls.add("retried"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        assertEquals(List.of("first", "again", "failed", "retried"), calls);
    }

    @Test
    public void nativeSlotAttachesItsAdOnceAndLetsItGoOnClose() {
        NativeAdSlot slot = new NativeAdSlot();
        slot.key = "msg_1";
        slot.listener = new NativeAdSlot.SlotListener() {
            public void onAdDisplayed() { calls.add("displayed"); }
            public void onActivityResumed() { calls.add("resumed"); }
            public void onContainerDetached(ads.sdk.bridge.loader.AdContainer container) { calls.add("detached"); }
            public void onClose() { calls.add("close"); }
            public void onLoadStateChanged(boolean preloaded) { calls.add("state " + preloaded); }
            public void onLoaded() { calls.add("loaded"); }
            public void onReward() { calls.add("reward"); }
            public void onContainerAttached(ads.sdk.bridge.loader.AdContainer container) { calls.add("attached"); }
        };
        AdConfig ad = new AdConfig();
        // The second load with a fresh AdConfig must not replace the first. Only the first ad gets
        // the slot's key and container, and "loaded" and "state true" appear once.
        slot.load(ad);
        slot.load(new AdConfig());
        assertEquals("msg_1", ad.key);
        assertEquals("msg_1", ad.container);
        assertEquals(1, ad.state);
        // close sets the ad's state back to 0, clears the attached base and triggers onClose.
        slot.close();
        assertEquals(0, ad.state);
        assertNull(slot.getBaseAttached());
        assertEquals(List.of("loaded", "state true", "close"), calls);
    }

    @Test
    public void cachedAppConfigIsAppliedWithoutARequest() {
        PrefsStore.init(activity);
        // Seeds PrefsStore with a JSON object that holds a one-element array, so the loader has a
        // cached config before it starts.
        PrefsStore.putString("", "{\"\":[{\"position\":\"video_revive\"}]}");
        // Resets the profile singleton so ready reflects only this start call.
        AppProfile.instance = null;
        app.core.storage.prefs.app.AppConfigLoader.getInstance().start();
        // Both checks run straight after start with no looper idle, so the cached config must be
        // applied synchronously.
        assertTrue(AppProfile.getInstance().ready);
        assertEquals(1, AppProfile.getInstance().configs.length());
    }
}
