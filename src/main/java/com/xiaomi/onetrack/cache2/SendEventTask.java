package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.support.text.codec.FeeInfo;
import guard.runtime.support.text.codec.StringDecoder;

public class SendEventTask implements Runnable {

    public final Event mEvent;
    public final EventStore mOwner;

    public SendEventTask(EventStore owner, Event event) {
        mOwner = owner;
        mEvent = event;
    }

    @Override
    public void run() {
        try {
            EventStore.saveEvent(mOwner, mEvent);

            EventDatabase.getInstance().execute(mEvent);

            Logger2.log(StringDecoder.decode(new byte[]{}, 38), FeeInfo.decode(new byte[]{}, 151) + mEvent.getPackageName() + FeeInfo.decode(new byte[]{}, 88) + mEvent.getData().toString());

            int serviceType = mEvent.getType();
            EventUploader.getInstance().dispatch(serviceType, false);
        } catch (Exception e) {
            Logger2.logException(FeeInfo.decode(new byte[]{}, 208), FeeInfo.decode(new byte[]{}, 235), e);
        }
    }
}
