package com.xiaomi.onetrack.cache2;

import stringguard.runtime.internal.codec.impl.FeeInfo;
import stringguard.runtime.internal.codec.impl.StringDecoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.cache.UploadPolicy;

public class ScheduleTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public ScheduleTask(ConnectivityReceiver connectivityreceiver) {
        super();
        this.receiver = connectivityreceiver;
    }

    @Override
    public void run() {
        this.receiver.retryHandler.start();
        try{
            boolean flag = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[] {
                    102, 65, 120, 103,
                    68, 50, 52, 75,
                    88, 106, 100, 97,
                    80, 48, 48, 61,
                    10
                }, 41), (new StringBuilder(StringDecoder.decode(new byte[] {
                
                }, 242))).append(flag).toString());
            // When connected, schedule each upload type that is not already pending.
            if(flag) {
                int[] flagsArray = new int[] {
            0, 1, 2
                };
                int flagsLength = flagsArray.length;
                for(int i = 0; i < flagsLength; i++) {
                    int integer = flagsArray[i];
                    int interval = UploadPolicy.getInterval(integer);
                    if(this.receiver.retryHandler.hasMessages(integer))
                        continue;
                    this.receiver.retryHandler.sendEmptyMessageDelayed(integer, interval);
                }

            }
        }
        catch(Exception e){
            Logger2.log(FeeInfo.decode(new byte[] {
                }, 57), (new StringBuilder(StringDecoder.decode(new byte[] {
                }, 229))).append(e).toString());
        }
        return;
    }
}
