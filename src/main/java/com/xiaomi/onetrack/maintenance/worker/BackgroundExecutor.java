package com.xiaomi.onetrack.maintenance.worker;

import android.os.Handler;
import android.os.HandlerThread;

import stringguard.runtime.internal.codec.decoders.TextDecoder;

/**
 * Post the runnable to a background thread.
 */
public class BackgroundExecutor {
    private static final String TAG = TextDecoder.decode(new byte[]{}, 17);
    private static Handler handler;
    private static String threadName = TextDecoder.decode(new byte[]{}, 199);
    private static void ensureHandler() {
        if (handler == null) {
            synchronized(BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * Post a runnable to background thread. The method will return immediately.
     * @param r The callback runnable you want to invoke in the background thread.
     */
    public static void post(Runnable r) {
        ensureHandler();
        handler.post(r);
    }
}
