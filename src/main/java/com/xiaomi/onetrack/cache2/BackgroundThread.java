/*
 * Lazily starts one shared HandlerThread and posts Runnables to its Handler, so every task passed
 * to post runs one at a time, in post order, off the caller's thread. The Handler is created at
 * most once under double-checked locking, and the thread is never stopped.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import guard.runtime.support.text.codec.FeeInfo;
import guard.runtime.support.text.codec.StringDecoder;

/**
 * BackgroundThread是一个全局单例的位于后台的Handler线程
 *
 * BackgroundThread在第一次需要时才会被创建, 在整个应用的生命周期中只会有一个
 */
public class BackgroundThread {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 102);

    private static String sTagName = FeeInfo.decode(new byte[]{}, 192);
    /**
     * Volatile, so a thread that reads it as non-null also sees the fully built Handler; it stays
     * null until the first ensureInitialized call.
     */
    private static volatile Handler sHandler;

    public static void ensureInitialized() {
        if (sHandler == null) {
            synchronized (BackgroundThread.class) {
                // This second check inside the lock stops two racing callers from each starting a
                // thread.
                if (sHandler == null) {
                    Log.d(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 163) + Thread.currentThread().getId());
                    HandlerThread workThread = new HandlerThread(sTagName);
                    workThread.start();

                    sHandler = new Handler(workThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(FeeInfo.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 176) + Thread.currentThread().getId());

        ensureInitialized();
        sHandler.post(runnable);
    }
}
