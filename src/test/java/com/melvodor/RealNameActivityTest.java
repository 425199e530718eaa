package com.melvodor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.cache.base.app.state.AdContainer;

// Real-name and anti-addiction: the remaining play time from the server schedules the exit dialog;
// the device real-name query opens the approve dialog for nobody while its server is unknown.
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String serve(final int status, final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes();
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private Dialog dialogAfter(String url) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdContainer.getInstance().init(game);
        ShadowDialog.reset();
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noTimeLeftShowsTheExitDialog() throws Exception {
        Dialog dialog = dialogAfter(serve(200, "{\"\":0}"));
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void failedQueryShowsNothing() throws Exception {
        assertNull(dialogAfter(serve(500, "{\"\":0}")));
    }
}
