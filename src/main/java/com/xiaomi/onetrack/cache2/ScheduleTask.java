/*
 * A Runnable that starts the retry handler held by a ConnectivityReceiver and, if the network is
 * connected, queues one delayed upload message for each of types 0, 1 and 2.
 */
package com.xiaomi.onetrack.cache2;

import stringguard.runtime.internal.codec.impl.FeeInfo;
import stringguard.runtime.internal.codec.impl.StringDecoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.cache.UploadPolicy;

public class ScheduleTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public ScheduleTask(ConnectivityReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The handler is started before the connectivity check, so this happens even when offline.
        this.receiver.retryHandler.start();
        try{
            boolean connected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[] {
                    102, 65, 120, 103,
                    68, 50, 52, 75,
                    88, 106, 100, 97,
                    80, 48, 48, 61,
                    10
                }, 41), (new StringBuilder(StringDecoder.decode(new byte[] {
                
                }, 242))).append(connected).toString());
            // When connected, schedule each upload type that is not already pending.
            if(connected) {
                int[] priorities = new int[] {
            0, 1, 2
                };
                int count = priorities.length;
                for(int i = 0; i < count; i++) {
                    int priority = priorities[i];
                    int interval = UploadPolicy.getInterval(priority);
                    // A type that already has a message pending keeps it and its timing. Each
                    // other type waits UploadPolicy.getInterval milliseconds.
                    if(this.receiver.retryHandler.hasMessages(priority))
                        continue;
                    // This posts directly, bypassing scheduleTask, so types are queued even while
                    // a retry message is pending.
                    this.receiver.retryHandler.sendEmptyMessageDelayed(priority, interval);
                }

            }
        }
        catch(Exception e){
            // Failures in the connectivity check or the scheduling loop are logged, not rethrown.
            Logger2.log(FeeInfo.decode(new byte[] {
                }, 57), (new StringBuilder(StringDecoder.decode(new byte[] {
                }, 229))).append(e).toString());
        }
        return;
    }
}
