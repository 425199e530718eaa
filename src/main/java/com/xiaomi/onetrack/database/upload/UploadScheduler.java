/*
 * Runs uploads on a dedicated background thread. The singleton starts a HandlerThread, builds a
 * SchedulerHandler on its looper and registers a network broadcast receiver. scheduleUpload posts
 * message 0 after the delay UploadPolicy gives for that type. handleMessage turns any message
 * other than MSG_CHECK_NETWORK into a CacheUploader.uploadCachedEvents call on that thread.
 */
package com.xiaomi.onetrack.database.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.cache.UploadPolicy;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import encryption.runtime.internal.strings.decoder.FeeInfo;
import encryption.runtime.internal.strings.decoder.StringDecoder;

public class UploadScheduler {
    private static final String TAG = null;
    static final int MSG_CHECK_NETWORK = 10;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile UploadScheduler INSTANCE = null;
    private SchedulerHandler handler;
    /**
     * Created during field initialisation with a reference to this scheduler, before the
     * constructor body assigns the handler.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * A pending message of the same type wins: the request is only logged and its delay is not
         * restarted, so repeated calls cannot push a pending upload further back.
         */
        public void scheduleMessage(int type) {
            if (!hasMessages(type)) {
                long interval = UploadPolicy.getInterval(type);
                Logger2.log(FeeInfo.httpClient(new byte[]{}, 116), FeeInfo.httpClient(new byte[]{}, 12) + type + FeeInfo.httpClient(new byte[]{}, 147) + interval);
                scheduleDelayed(type, interval);
                return;
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 191) + type);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 124) + msg.what);
            // Message 10 re-checks connectivity and triggers an upload once online
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 156) + isNetworkConnected);
                if (isNetworkConnected) {
                    // The delay is in milliseconds, so upload message 0 fires about one second
                    // after connectivity is confirmed; when offline nothing is rescheduled.
                    scheduleDelayed(0, 1000);
                    return;
                }
                return;
            }
            // Any other what value, including 0, runs the upload synchronously on the handler
            // thread, so later messages wait behind a running upload.
            CacheUploader.uploadCachedEvents();
        }

        /**
         * A null token removes every pending message and callback posted to this handler.
         */
        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Removing first leaves at most one pending message of this type from this path, replacing
         * an earlier one with the new delay.
         */
        private void scheduleDelayed(int type, long delay) {
            removeMessages(type);
            Logger2.log(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 200) + type + StringDecoder.decode(new byte[]{}, 230) + delay);
            sendEmptyMessageDelayed(type, delay);
        }
    }

    /**
     * Exposes the handler of the given scheduler so callers outside the instance can post to its
     * thread.
     */
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    /**
     * The thread is started before getLooper is called so its looper exists; the receiver is
     * registered only after the handler field is set.
     */
    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(FeeInfo.httpClient(new byte[]{}, 60));
        handlerThread.start();
        this.handler = new SchedulerHandler(handlerThread.getLooper());
        registerNetworkReceiver(AppContext.getContext());
    }

    public void scheduleUpload() {
        handler.scheduleMessage(0);
    }

    public static UploadScheduler getInstance() {
        if (INSTANCE == null) {
            synchronized (UploadScheduler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UploadScheduler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A null context skips registration, and a failing registerReceiver is caught and logged, so
     * scheduling still works but no broadcasts arrive.
     */
    private void registerNetworkReceiver(Context context) {
        if (context != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(new byte[]{}, 253));
                context.registerReceiver(this.networkReceiver, filter);
            } catch (Exception e) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 56) + e);
            }
        }
    }
}
