/*
 * Handles a received Intent by dispatching uploads and rescheduling the upload scheduler, but only
 * for two specific actions; any other action does nothing.
 */
package com.xiaomi.onetrack.cache2;

import android.content.Intent;

import com.xiaomi.onetrack.database.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.support.text.codec.FeeInfo;
import guard.runtime.support.text.codec.StringDecoder;

public class IntentActionTask implements Runnable {

    public final Intent mIntent;
    public final Receiver mOwner;

    public IntentActionTask(Receiver owner, Intent intent) {
        mOwner = owner;
        mIntent = intent;
    }

    @Override
    public void run() {
        String action = mIntent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 227)) || action.equals(FeeInfo.decode(new byte[]{}, 128))) {
            Logger2.log(FeeInfo.decode(new byte[]{}, 110), FeeInfo.decode(new byte[]{}, 189));

            int priority;
            // Priority 0 is chosen when the action matches this third string, otherwise 2;
            // dispatch always gets false as its second argument.
            if (action.equals(FeeInfo.decode(new byte[]{}, 21))) {
                priority = 0;
            } else {
                priority = 2;
            }

            EventUploader.getInstance().dispatch(priority, false);
            UploadScheduler.getInstance().scheduleUpload();
        }
    }
}
