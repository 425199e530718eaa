/*
 * Schedules event uploads on a Looper thread, using each message's what value as the upload type
 * and reserving what 1000 for a retry cycle. scheduleTask and ScheduleTask queue one delayed
 * message per type. handleMessage uploads that type once the UploadPolicy checks pass. If the
 * upload fails and no retry is pending, it starts a retry message whose delay doubles after each
 * failed type-2 upload. A pending retry blocks scheduleTask, and retryDelay carries state across
 * the whole cycle.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import stringguard.runtime.internal.codec.impl.FeeInfo;
import stringguard.runtime.internal.codec.impl.StringDecoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.cache.UploadPolicy;
import com.xiaomi.onetrack.event.AppContext;

public class RetryHandler extends Handler {
    private static final int LONG_DELAY;
    private static final String logTag;
    private static final int MEDIUM_DELAY;
    private static final int SHORT_DELAY;
    private BroadcastReceiver connectivityReceiver;
    private final int defaultDelay;
    private final int maxDelay;
    private final int retryMessage;
    /**
     * Current retry delay in milliseconds. It starts at defaultDelay, doubles after each failed
     * retry upload up to maxDelay, and goes back to defaultDelay once a retry upload succeeds.
     */
    private int retryDelay;
    private AtomicBoolean started;

    public RetryHandler(Looper looper) {
        super(looper);
        this.retryMessage = 1000;
        this.defaultDelay = 10000;
        this.maxDelay = LONG_DELAY;
        this.retryDelay = this.defaultDelay;
        this.started = new AtomicBoolean(false);
        // Registering in the constructor puts the receiver in place before start is ever called.
        this.connectivityReceiver = new ConnectivityReceiver(this);
        this.registerReceiver(AppContext.getContext());
    }

    /**
     * Static accessor that hands out the shared started flag itself, so callers can test or set it
     * atomically; it begins as false.
     */
    public static AtomicBoolean getStarted(RetryHandler handler) {
        return handler.started;
    }

    // Doubles the retry delay (up to maxDelay) while the upload of type 2 keeps failing.
    private void retryWithBackoff() {
        // A retry always uploads type 2, whatever type first failed. On repeated failure the delay
        // goes 10000, 20000, 40000 up to 640000, then 1280000 is cut to 1200000 and stays there.
        if (!EventUploader.getInstance().upload(2)) {
            // Clearing first keeps at most one retry message queued.
            this.removeMessages(this.retryMessage);
            this.retryDelay*= 2;
            if (this.retryDelay > this.maxDelay) {
                this.retryDelay = this.maxDelay;
            }
            Logger2.log(FeeInfo.decode(new byte[] {
                }, 220), (new StringBuilder(FeeInfo.decode(new byte[] {
                }, 64))).append(this.retryDelay).toString());
            this.sendEmptyMessageDelayed(this.retryMessage, this.retryDelay);
        } else {
            // Success resets the delay and queues no further retry, which ends the cycle and lets
            // scheduleTask accept requests again.
            this.retryDelay = this.defaultDelay;
            Logger2.log(FeeInfo.decode(new byte[] {
                }, 221), FeeInfo.decode(new byte[] {
                }, 3));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When not ready, offline or the store is empty, the message is simply dropped with
        // nothing rescheduled. A dropped retry message ends the cycle but leaves retryDelay
        // raised.
        if (!UploadPolicy.isReady()||
            !UploadPolicy.isNetworkConnected()||
            UploadPolicy.isStoreEmpty()) {
            Logger2.log(FeeInfo.decode(new byte[] {
                }, 40), (new StringBuilder(FeeInfo.decode(new byte[] {
                }, 187))).append(UploadPolicy.isReady()).append(FeeInfo.decode(new byte[] {
                }, 102)).append(UploadPolicy.isNetworkConnected()).append(FeeInfo.decode(new byte[] {
                }, 247)).append(UploadPolicy.isStoreEmpty()).toString());
            return;
        }

        int priority=msg.what;
        if(priority==this.retryMessage)
            retryWithBackoff();
        else{
            boolean uploaded =EventUploader.getInstance().upload(priority);
            Logger2.log(StringDecoder.decode(new byte[] {
                }, 196), (new StringBuilder(StringDecoder.decode(new byte[] {
                }, 245))).append(uploaded).append(StringDecoder.decode(new byte[] {
                }, 57)).append(priority).toString());
            if(uploaded)
                return;

            Logger2.log(FeeInfo.decode(new byte[] {
                }, 20), FeeInfo.decode(new byte[] {
                }, 182));
            // Start the backoff retry cycle if it is not already pending.
            if(!this.hasMessages(this.retryMessage)) {
                // The first retry waits retryDelay, which is defaultDelay unless an earlier cycle
                // was dropped by the guard above.
                this.sendEmptyMessageDelayed(this.retryMessage, this.retryDelay);
                Logger2.log(StringDecoder.decode(new byte[] {
                    }, 224), (new StringBuilder(StringDecoder.decode(new byte[] {
                    }, 50))).append(this.retryDelay).toString());
            }
            return;
        }
    }

    public void scheduleTask(int priority, boolean immediate) {
        // While a retry cycle is pending, every request is dropped rather than queued.
        if (this.hasMessages(this.retryMessage)) {
            Logger2.log(FeeInfo.decode(new byte[] {
                }, 116), (new StringBuilder(StringDecoder.decode(new byte[] {
                }, 72))).append(priority).toString());
            return;
        }

        // An immediate request replaces any pending message of this type with one sent at once.
        if(immediate)
            this.removeMessages(priority);

        // A non-immediate request leaves an already pending message of this type and its original
        // timing alone.
        if(this.hasMessages(priority))
            return;

        long delay=0;
        if(!immediate)
            delay = UploadPolicy.getInterval(priority);

        Logger2.log(FeeInfo.decode(new byte[] {
            }, 190), (new StringBuilder(FeeInfo.decode(new byte[] {
            }, 63))).append(priority).append(FeeInfo.decode(new byte[] {
            }, 101)).append(delay).toString());
        this.sendDelayed(priority, delay);
    }

    /**
     * With a null context no receiver is registered. Registration errors are logged and swallowed,
     * so they do not escape the constructor.
     */
    private void registerReceiver(Context context) {
        if (context == null)
            return;

        try{
            IntentFilter filter=new IntentFilter();
            filter.addAction(FeeInfo.decode(new byte[] {
            }, 15));
            // Passing this handler as the scheduler makes onReceive run on this handler's looper
            // thread.
            context.registerReceiver(this.connectivityReceiver, filter, null, this);
        }catch(Exception e){
            Logger2.log(StringDecoder.decode(new byte[] {
                }, 156), (new StringBuilder(StringDecoder.decode(new byte[] {
                }, 219))).append(e).toString());
        }
        return;
    }

    private void sendDelayed(int priority, long delay) {
        // Removing first keeps at most one message per type in the queue.
        this.removeMessages(priority);
        Logger2.log(StringDecoder.decode(new byte[] {
            }, 18), (new StringBuilder(StringDecoder.decode(new byte[] {
            }, 94))).append(priority).append(StringDecoder.decode(new byte[] {
            }, 155)).append(delay).toString());
        this.sendEmptyMessageDelayed(priority, delay);
    }

    public void start() {
        // The start work runs on BackgroundThread, not on the caller's thread.
        BackgroundThread.post(new StartTask(this));
    }

    static {
        logTag = null;
        SHORT_DELAY = 5000;
        MEDIUM_DELAY = 15000;
        LONG_DELAY = 1200000;
    }
}
