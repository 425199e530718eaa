/*
 * Robolectric tests that run RealNameActivity against a local HTTP server and check whether the
 * finishing screen leaves a dialog behind. serve starts the server and writes its URL into the
 * application's meta-data. dialogAfter builds the activity and polls the main looper until a
 * dialog appears or about three seconds pass. tearDown stops whichever server the last test
 * started.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorvebex.GameActivity;
import com.jalronor.RealNameManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.cache.base.app.state.ContextHolder;

// Real-name and anti-addiction: the remaining play time from the server named by the setting playTimeUrl
// schedules the exit dialog.
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    /**
     * Set by serve and stopped in tearDown, so each test's server is gone before the next test
     * binds another.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    // A loopback server answering every request with status and body; the setting points at it.
    private void serve(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one. A backlog
        // of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes();
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("playTimeUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The meta-data is replaced on the shadow package info, so the activity reading its
        // application meta-data sees this URL and not what the manifest holds.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    private Dialog dialogAfter(Intent intent) throws Exception {
        ShadowDialog.reset();
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        // The answer arrives off the main thread, so the loop sleeps and drains the main looper up
        // to 100 times (100 × 30 ms, about three seconds). It stops as soon as a dialog exists,
        // and a null result means none appeared in that time.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both tests require the screen to finish, whether or not a dialog was shown.
        assertTrue(screen.isFinishing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void screenStartedAtLaunchSchedulesTheExitDialogFromTheServer() throws Exception {
        serve(200, "{\"\":0}");
        // This test expects GameActivity's setup to start RealNameActivity once this static flag
        // is false. The started intent is then replayed into dialogAfter.
        RealNameManager.inited = false;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(dialogAfter(started).isShowing());
    }

    @Test
    public void failedQueryShowsNothing() throws Exception {
        serve(500, "{\"\":0}");
        // Without GameActivity in this test, the shared context holder is set from a plain
        // activity before the screen is built.
        ContextHolder.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        assertNull(dialogAfter(new Intent()));
    }
}
