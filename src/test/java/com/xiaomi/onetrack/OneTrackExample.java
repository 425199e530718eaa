/*
 * Runs the pipeline end to end against an in-process HTTP server whose address reaches it through
 * two system properties. Every action goes through step, which prints either its value or the
 * exception, so one failing action does not stop the others. Work done on the library's background
 * queues is waited for with drain before any count is read, and the finally block stops the server
 * and clears the properties whatever happens.
 */
package com.xiaomi.onetrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.cache.RemoteConfigManager;
import com.xiaomi.onetrack.cache2.EventStore;
import com.xiaomi.onetrack.cache2.EventUploader;
import com.xiaomi.onetrack.cache2.WorkerThread;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.database.upload.UploadScheduler;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.event.ReceiverManager;
import com.xiaomi.onetrack.maintenance.event.EventBatch;
import com.xiaomi.onetrack.maintenance.worker.BackgroundExecutor;
import com.xiaomi.onetrack.storage.EventRecord;
import com.xiaomi.onetrack.util.IdManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: starts the analytics pipeline against an HTTP server on this machine, records two
 * events and a URL ping, asks for the uploads, and prints the rows stored, the requests the server
 * saw and what was deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackExample {
    /**
     * An exception's message is appended only when it is non-null and non-empty, so a bare
     * exception prints just its simple class name.
     */
    private static void step(String name, Callable<Object> job) {
        try {
            System.out.println(name + ": " + job.call());
        } catch (Exception e) {
            String message = e.getMessage();
            System.out.println(name + ": failed, " + e.getClass().getSimpleName()
                    + (message == null || message.isEmpty() ? "" : ": " + message));
        }
    }

    /**
     * Each round posts a countdown to WorkerThread and to BackgroundExecutor, blocks until both
     * have run it, sleeps 200 ms and then runs what is queued on the main looper; the second round
     * lets tasks posted during the first one finish too.
     */
    private static void drain() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(2);
            WorkerThread.post(done::countDown);
            BackgroundExecutor.post(done::countDown);
            done.await();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 on the loopback address lets the system pick a free port, which is read back from
        // getAddress to build base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with the body {} and logs method and URI; the list is
        // copy-on-write because the server's thread adds to it while the test thread reads it.
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("analytics.config.url", base + "/config");
        System.setProperty("analytics.upload.url", base + "/upload");
        System.out.println("server " + base + ", config " + base + "/config, upload " + base + "/upload");
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.init(app, "example-app", "example-channel");
            EventStore.init(app);
            ReceiverManager.initialize(app);
            RemoteConfigManager.init();

            Configuration config = new Configuration("example-app", "example-ad-app", "example-channel", "", false, OneTrack.Mode.APP);
            String session = IdManager.getInstance().getSessionId();
            for (String name : new String[]{"level_start", "level_end"}) {
                step("record " + name, () -> {
                    JSONObject header = Event.buildEventJson(name, config, null, () -> 1, false, false);
                    // The built event JSON is stored as a string in an EventRecord under the
                    // shared session id and the app's package name.
                    EventStore.getInstance().add(new EventRecord(name, session, app.getPackageName(), header.toString()));
                    return header.length() + " header key(s)";
                });
            }
            step("record URL ping " + base + "/ping", () -> {
                // Payload shape: EXTRA holds an object whose RESERVED key holds a one-item array
                // with the /ping URL.
                JSONObject pings = new JSONObject().put(Event.EventKeys.RESERVED, new JSONArray().put(base + "/ping"));
                EventBatch batch = new EventBatch("ad_show", session, app.getPackageName(),
                        new JSONObject().put(Event.EventKeys.EXTRA, pings).toString());
                EventDatabase.getInstance().execute(batch);
                return (batch.getEvents() == null ? 0 : batch.getEvents().size()) + " ping row(s) handed to the queue";
            });
            // Rows are written on the background queues, so the counts are read only after drain.
            drain();
            step("event rows stored", () -> EventStore.getInstance().count());
            step("ping rows stored", () -> EventDatabase.getInstance().getEventCount());

            // Both sending paths are triggered here; the drain, the 1.5 s sleep and the second
            // drain give the network calls and what they trigger time to finish before the server
            // log and the counts are read.
            EventUploader.getInstance().dispatch(0, true);
            UploadScheduler.getInstance().scheduleUpload();
            drain();
            Thread.sleep(1500);
            drain();
            System.out.println("requests the server saw: " + seen.size() + (seen.isEmpty() ? "" : " " + seen));
            step("event rows left after upload", () -> EventStore.getInstance().count());
            step("ping rows left after sending", () -> EventDatabase.getInstance().getEventCount());
        } finally {
            server.stop(0);
            System.clearProperty("analytics.config.url");
            System.clearProperty("analytics.upload.url");
        }
    }
}
