/*
 * Immutable value object for one event: the constructor stores the name, app id, channel, user id,
 * user name and time exactly as given, with no checks, and the getters return them unchanged. The
 * per-event app id and channel are held apart from any Configuration values; the time's unit is
 * whatever the caller passes.
 */
package com.xiaomi.onetrack.api;

/**
 * One event as a caller hands it over, with its own app id, channel and account.
 */
public class EventRequest {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String userId;
    private final String userName;
    private final long eventTime;

    public EventRequest(String eventName, String appId, String channel, String userId, String userName, long eventTime) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.userId = userId;
        this.userName = userName;
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getEventTime() {
        return eventTime;
    }
}
