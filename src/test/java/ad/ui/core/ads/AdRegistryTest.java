/*
 * Drives AdRegistry under Robolectric by opening and closing ads and advancing the paused main
 * looper, and checks the AdEvent posts on the default EventBus. The test subscribes itself and
 * records each event as id, place, state and result code, so every assertion compares the exact
 * sequence. setUp clears the static singleton so each test starts with a fresh registry bound to a
 * new activity.
 */
package ad.ui.core.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.event.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {
    private final List<String> events = new ArrayList<>();
    private AdRegistry registry;

    /**
     * EventBus delivers on the posting thread by default, so events are recorded in the order they
     * are posted.
     */
    @Subscribe
    public void onAdEvent(AdEvent event) {
        events.add(event.adId() + " " + event.adPlace() + " " + event.state() + " " + event.resultCode());
    }

    @Before
    public void setUp() {
        // Resetting the static instance keeps ads loaded by one test out of the next.
        AdRegistry.instance = null;
        registry = AdRegistry.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.cache.base.app.state.ContextHolder.getInstance().init(activity);
        registry.init(activity, "app");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The click property is global to the JVM, so it is cleared for later tests.
        System.clearProperty("mimo.click");
    }

    /**
     * Runs main-looper tasks that fall due within the given time, so delayed ad steps fire in a
     * fixed order.
     */
    private void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoClosedBeforeItsRewardFailsAndAfterItSucceeds() {
        registry.open("video_a");
        play(1000);
        registry.close("video_a");
        play(6000);
        registry.open("video_a");
        play(6000);
        registry.close("video_a");
        assertEquals(List.of("video_a video 3 1", "video_a video 3 0"), events);
    }

    @Test
    public void interstitialPostsItsClickAndItsResultWhenItCloses() {
        // With the click property set, a state-0 event appears within 1 s and the closing state-3
        // event by 6 s.
        System.setProperty("mimo.click", "true");
        registry.open("plaque_pause");
        play(1000);
        assertEquals(List.of("plaque_pause plaque 0 0"), events);
        play(5000);
        assertEquals(List.of("plaque_pause plaque 0 0", "plaque_pause plaque 3 0"), events);
    }

    @Test
    public void interstitialClosedBeforeItShowsFails() {
        // Closing before any looper time passes gives a single failure event once the looper runs.
        registry.open("plaque_pause");
        registry.close("plaque_pause");
        play(6000);
        assertEquals(List.of("plaque_pause plaque 3 1"), events);
    }

    @Test
    public void configChangeDropsAnIdleLoadedAdAndTheNextOpenLoadsAnew() {
        registry.open("plaque_pause");
        play(6000);
        assertTrue(registry.ads.get("plaque_pause").loaded);
        registry.onConfigChanged();
        assertFalse(registry.ads.get("plaque_pause").loaded);
        registry.open("plaque_pause");
        play(6000);
        assertEquals(List.of("plaque_pause plaque 3 0", "plaque_pause plaque 3 0"), events);
    }
}
