/*
 * Groups nested types: IEventHook asks whether an event name is a recommend event, Mode pairs each
 * constant with a type string, and NetType lists connection kinds.
 */
package com.xiaomi.onetrack;

/**
 * The pipeline's public types, as the files use them.
 */
public class OneTrack {

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }
}
