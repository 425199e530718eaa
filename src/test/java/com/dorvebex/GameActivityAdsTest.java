package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import ad.ui.core.ads.AdRegistry;

@RunWith(RobolectricTestRunner.class)
public class GameActivityAdsTest {
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;
    private ActivityController<GameActivity> controller;

    @Before
    public void start() {
        AdRegistry.instance = null;
        out = System.out;
        System.setOut(new PrintStream(unity, true));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
    }

    @After
    public void stop() {
        System.setOut(out);
        System.clearProperty("mimo.click");
        controller.pause().stop().destroy();
    }

    @Test
    public void openedVideoSendsItsClickAndItsResultToUnity() {
        System.setProperty("mimo.click", "true");
        GameActivity activity = controller.get();
        assertTrue(activity.isAdReady("video_revive"));
        activity.openAd("video_revive");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String sent = unity.toString();
        assertTrue(sent.contains("UnitySendMessage(, , truevideo_revive)"));
        assertTrue(sent.contains("UnitySendMessage(, , video_revive)"));
        assertTrue(sent.contains("AdEvent{adId=video_revive, adPlace=video, state=3, resultCode=0"));
    }

    @Test
    public void unknownPositionIsNotReadyAndSendsNothing() {
        GameActivity activity = controller.get();
        assertFalse(activity.isAdReady("banner_top"));
        assertFalse(activity.isAdTypeExist("banner"));
        activity.openAd("banner_top");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(-1, unity.toString().indexOf("UnitySendMessage"));
    }
}
