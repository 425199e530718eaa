/*
 * Drives GameActivity under Robolectric and reads what it sends to Unity from captured standard
 * output. start swaps System.out for a stream into unity before building the activity, so messages
 * sent during create and resume are recorded too, and stop puts the original stream back.
 * Assertions look for UnitySendMessage( followed by the argument values. The first two arguments
 * appear empty, so checks key on the last one. Each test idles the main looper, sometimes for a
 * set span of simulated time, so that posted and delayed callbacks run before the checks, and each
 * test shuts its own controllers down.
 */
package com.dorvebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import ad.ui.core.ads.AdInfo;
import app.model.model.util.util.StringDecoder;
import app.ui.event.ResultEvent;
import com.umeng.commonsdk.UMConfigure;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Collects everything printed while a test runs; tests that check only later messages call
     * reset first.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;
    private ActivityController<GameActivity> controller;

    @Before
    public void start() {
        out = System.out;
        System.setOut(new PrintStream(unity, true));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
    }

    @After
    public void stop() {
        // Restoring the original stream keeps later tests printing to the console, even after a
        // failed test.
        System.setOut(out);
    }

    @Test
    public void startsAndSendsAPaidOrderToUnity() {
        GameActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        String paid = StringDecoder.decode(new byte[]{}, 227);
        // A type-11 result with amount 600, order m1 and trade t1 is posted on the default
        // EventBus, with the status string from StringDecoder as its first argument.
        EventBus.getDefault().post(new ResultEvent(11, paid, 600, "m1", "t1"));
        shadowOf(Looper.getMainLooper()).idle();

        // After the paid result the amount is in the pay list and one lost trade id is kept.
        assertArrayEquals(new int[]{600}, activity.GetPayList());
        assertEquals(1, activity.GetLostTradeIdList().length);
        assertTrue(unity.toString().contains("UnitySendMessage("));
        assertTrue(unity.toString().contains("t1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void facadeFollowsTheActivityLifecycle() {
        GameActivity activity = controller.get();
        // ON_CREATE started the analytics hub, which started UMeng
        assertFalse(UMConfigure.getUmengZID(activity).isEmpty());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        controller.pause();
        // While paused, the volume-up press is not consumed.
        assertFalse(activity.onKeyDown(key.getKeyCode(), key));
        controller.resume();
        // Right after resume the keys are still off; they come back only after 600 ms of looper
        // time, so the re-enable is a delayed callback.
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
    }

    @Test
    public void deepLinkQueryWithoutExtrasReachesTheLaunchOption() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?from=push"));
        ActivityController<GameActivity> linked = Robolectric.buildActivity(GameActivity.class, link).setup();
        // The launch option is JSON holding the URI's query parameters, so from=push shows as
        // "from":"push" even though the intent has no extras.
        assertTrue(linked.get().getLaunchOption().contains("\"from\":\"push\""));
        linked.pause().stop().destroy();
        // The controller built in start is shut down as well, since this test used its own.
        controller.pause().stop().destroy();
    }

    @Test
    public void keysUnityTurnedOffStayOffAfterPauseAndResume() {
        GameActivity activity = controller.get();
        activity.setKeyEnable(false);
        // The delayed re-enable that follows a resume must not override the off state set here.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.getKeyEnable());
        activity.setKeyEnable(true);
        controller.pause().stop().destroy();
    }

    @Test
    public void accountLevelFailureReachesUnity() {
        unity.reset();
        controller.get().getAccountLevel();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed account-level lookup sends -1 as the last argument.
        assertTrue(unity.toString().contains("UnitySendMessage(, , -1)"));
        controller.pause().stop().destroy();
    }

    @Test
    public void certificationAnswerReachesUnityAsTheJsonItReads() {
        unity.reset();
        controller.get().certification("name", "11010519491231002X");
        shadowOf(Looper.getMainLooper()).idle();
        // code 1 (not certified) read from the object under its hidden key, no age
        assertTrue(unity.toString().contains("UnitySendMessage(, , 1{\"\":1}0)"));
        controller.pause().stop().destroy();
    }

    @Test
    public void openedVideoSendsItsStartClickAndResultToUnity() {
        // The property is set only around this video and cleared once the looper has run, so no
        // other test sees it.
        System.setProperty("mimo.click", "true");
        GameActivity activity = controller.get();
        // The video_revive position must be ready right after start.
        assertTrue(activity.isAdReady("video_revive"));
        activity.openAd("video_revive");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.clearProperty("mimo.click");
        String sent = unity.toString();
        // Three messages must all appear: one ending in true plus the id, one with the id alone,
        // and the AdEvent with state 3 and result code 0.
        assertTrue(sent.contains("UnitySendMessage(, , truevideo_revive)"));
        assertTrue(sent.contains("UnitySendMessage(, , video_revive)"));
        assertTrue(sent.contains("AdEvent{adId=video_revive, adPlace=video, state=3, resultCode=0"));
        controller.pause().stop().destroy();
    }

    @Test
    public void videoClosedBeforeItShowedFailsAfterAnotherPaidItsReward() {
        GameActivity activity = controller.get();
        activity.openAd("video_a");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.openAd("video_b");
        // Closing video_b before the looper runs must end it with result code 1, even though
        // video_a completed earlier.
        activity.closeAd("video_b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(unity.toString().contains("AdEvent{adId=video_b, adPlace=video, state=3, resultCode=1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void messageAdReachesUnityAsType21AndCloses() {
        GameActivity activity = controller.get();
        // The second argument gives the position as four comma-separated numbers.
        activity.showMsgAD("msg_1", "0,0,300,100");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unity.toString().contains("UnitySendMessage(, , msg_1)"));
        // AdInfo.lastId is the id of the latest ad info; getNativeData for that id mentions msg_1
        // until closeMSGAD clears it to the empty string.
        String id = String.valueOf(AdInfo.lastId);
        assertTrue(activity.getNativeData(id).contains("msg_1"));
        activity.closeMSGAD("msg_1");
        assertEquals("", activity.getNativeData(id));
        controller.pause().stop().destroy();
    }

    @Test
    public void splashOutcomeReachesUnityAsType25AtStart() {
        // Only idling is needed, because the splash starts with the activity.
        shadowOf(Looper.getMainLooper()).idle();
        // no adSplashId is set, so the splash fails
        assertTrue(unity.toString().contains("UnitySendMessage(, , -1no ad unit id)"));
        controller.pause().stop().destroy();
    }

    @Test
    public void unknownAdPositionIsNotReadyAndSendsNothing() {
        GameActivity activity = controller.get();
        // Neither the position nor the type is known, so openAd does nothing and no message names
        // banner_top.
        assertFalse(activity.isAdReady("banner_top"));
        assertFalse(activity.isAdTypeExist("banner"));
        activity.openAd("banner_top");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(unity.toString().contains("banner_top"));
        controller.pause().stop().destroy();
    }
}
