/*
 * Saves one event to the store, passes it to EventDatabase, logs its package and data, then asks
 * EventUploader to dispatch, using the event's type as the priority.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.support.text.codec.FeeInfo;
import guard.runtime.support.text.codec.StringDecoder;

public class SendEventTask implements Runnable {

    public final Event event;
    public final EventStore store;

    public SendEventTask(EventStore store, Event event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.saveEvent(store, event);

            EventDatabase.getInstance().execute(event);

            Logger2.log(StringDecoder.decode(new byte[]{}, 38), FeeInfo.decode(new byte[]{}, 151) + event.getPackageName() + FeeInfo.decode(new byte[]{}, 88) + event.getData().toString());

            int priority = event.getType();
            EventUploader.getInstance().dispatch(priority, false);
        } catch (Exception e) {
            Logger2.logException(FeeInfo.decode(new byte[]{}, 208), FeeInfo.decode(new byte[]{}, 235), e);
        }
    }
}
