/*
 * Checks that GameFacade's page calls start the expected screens from the activity it was given,
 * and that its config lookup and toast reach Android. setUp gives every test a fresh resumed
 * activity, initialises PrefsStore on it and hands it to the facade. next idles the main looper
 * before popping the activity's next recorded start, so that starts posted rather than made
 * directly are also seen.
 */
package app.ui.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.linkpage.LinkActivity;
import com.webpage.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.cache.log.store.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class GameFacadePagesTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsStore.init(activity);
        GameFacade.getInstance().initContext(activity);
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagesStartTheirScreens() {
        GameFacade.getInstance().openUrl("http://127.0.0.1/page");
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The recorded intent is used to build a real WebViewActivity; the first child of its
        // content view must be a WebView that loaded the URL passed in.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        GameFacade.getInstance().openActivityWeb("http://127.0.0.1/act", "Title");
        // A titled activity page opens the same WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());

        GameFacade.getInstance().openUserAgreement();
        // The user agreement opens LinkActivity instead of the web screen.
        assertEquals(LinkActivity.class.getName(), next().getComponent().getClassName());

        // from the application context the page starts in a new task
        app.ui.sdk.sdk.ads.PageLauncher.instance().open(activity.getApplication(), "http://127.0.0.1/app");
        shadowOf(Looper.getMainLooper()).idle();
        // Because the launcher was given the application, the start is recorded on the
        // application's shadow, not the activity's.
        Intent fromApp = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), fromApp.getComponent().getClassName());
    }

    @Test
    public void configAndToastAnswer() {
        // No value is configured for switch, so the empty string comes back.
        assertEquals("", GameFacade.getInstance().getConfigValue("switch"));
        GameFacade.getInstance().showToast("hello");
        // The text is read from Robolectric's record of the latest toast.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
