/*
 * Counts reported events in persistent storage and can pass them on to a listener. reportCount
 * handles only one decoded event key with a non-null map. For those events it updates two
 * per-event-name counters through PrefsStore. It then notifies the listener if the key is in the
 * list given to setKeys. The keys list and listener live on a shared instance, so they must be set
 * before reporting for the callback to fire.
 */
package app.core.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import sdk.support.core.util.common.Logger2;
import app.cache.log.store.util.PrefsStore;
import app.lib.common.text.codec.AuxDecoder;
import app.lib.common.text.codec.StringDecoder;

public class EventCounter {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static EventCounter instance;
    public EventCounter() {
    }

    public static EventCounter getInstance() {
        if (instance == null) {
            instance = new EventCounter();
        }
        return instance;
    }

    public ArrayList<String> keys;
    /**
     * A null or empty list is ignored, so a list set earlier stays in place and cannot be cleared
     * here.
     */
    public void setKeys(ArrayList<String> keys) {
        Logger2.d(AuxDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 118)+keys);
        if (keys != null && keys.size() > 0) {
            this.keys = keys;
        }
    }

    public EventCallbacks.CountListener listener;
    /**
     * A null listener is ignored, so a listener set earlier stays in place.
     */
    public void setListener(EventCallbacks.CountListener listener) {

        Logger2.d(AuxDecoder.decode(new byte[]{}, 236), AuxDecoder.decode(new byte[]{}, 190)+listener);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void reportCount(String key, HashMap<String,String> keyvalueMap) {
        Logger2.d(AuxDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 229)+key+StringDecoder.decode(new byte[]{}, 35)+keyvalueMap);
        // Any other key, or a null map, is dropped with no counting and no callback.
        if (StringDecoder.decode(new byte[]{}, 206).equals(key) && keyvalueMap != null){
            incrementCount(keyvalueMap);
            updateCounts(keyvalueMap);
            // Counts are stored before this check, so a listener that reads PrefsStore sees the
            // new values.
            if (keys != null && keys.contains(key) && listener != null) {
                listener.onEvent(key, keyvalueMap);
            }
        }
    }

    /**
     * Skips events whose value is empty or equal to a decoded value. Otherwise it reads an int
     * under one prefix plus the event name (default 0) and writes that plus one under a second
     * prefix, e.g. stored 4 gives 5.
     */
    public final void updateCounts(HashMap<String,String> valueMap){
        Logger2.d(AuxDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 41)+valueMap);

        String eventName = valueMap.get(StringDecoder.decode(new byte[]{}, 229));
        String eventValue = valueMap.get(StringDecoder.decode(new byte[]{}, 70));

        if (TextUtils.isEmpty(eventValue) || StringDecoder.decode(new byte[]{}, 185).equals(eventValue)){
            return;
        }

        int count = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 173) + eventName, 0);
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 89) + eventName, count+1);
    }

    /**
     * Counts every event by name, with no filtering on its value. A missing name is concatenated
     * as "null".
     */
    public final void incrementCount(HashMap<String,String> valueMap){
        Logger2.d(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 146)+valueMap);
        String eventName = valueMap.get(AuxDecoder.decode(new byte[]{}, 118));

        int count = PrefsStore.getInt(AuxDecoder.decode(new byte[]{}, 22) + eventName, 0);
        PrefsStore.putInt(AuxDecoder.decode(new byte[]{}, 151) + eventName, count+1);
    }
}
