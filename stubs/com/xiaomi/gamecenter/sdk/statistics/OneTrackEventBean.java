package com.xiaomi.gamecenter.sdk.statistics;

/**
 * Stand-in for the game-center SDK's statistics event: a page name, an event name and an
 * optional event id, made with its Builder.
 */
public class OneTrackEventBean {
    private final String curpageName;
    private final String curpageEventName;
    private final String curpageEventId;

    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    @Override
    public String toString() {
        return "page=" + curpageName + " event=" + curpageEventName + " id=" + curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String name) {
            curpageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            curpageEventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            curpageEventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
