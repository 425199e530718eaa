/*
 * Works like BackgroundThread, a lazily started single-HandlerThread executor, but with its own
 * thread and lock, a private initializer and no logging. Tasks posted here run in order on that
 * thread and never share a queue with BackgroundThread.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;

import guard.runtime.support.text.codec.FeeInfo;
import guard.runtime.support.text.codec.StringDecoder;

/**
 * WorkerThread是一个全局单例的位于后台的Handler线程
 *
 * WorkerThread在第一次需要时才会被创建, 在整个应用的生命周期中只会有一个
 */
public class WorkerThread {

    private static final String TAG = FeeInfo.decode(new byte[]{}, 221);

    private static String sTagName = StringDecoder.decode(new byte[]{}, 132);
    private static volatile Handler sHandler;

    private static void ensureInitialized() {
        if (sHandler == null) {
            synchronized (WorkerThread.class) {
                if (sHandler == null) {
                    HandlerThread workThread = new HandlerThread(sTagName);
                    workThread.start();

                    sHandler = new Handler(workThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureInitialized();
        sHandler.post(runnable);
    }
}
