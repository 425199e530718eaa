/*
 * Eager singleton whose random UUID is made when the class is initialized and never changes, so
 * every caller in the process gets the same session id.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * Holds the id of the current session: one per process.
 */
public class IdManager {
    private static final IdManager INSTANCE = new IdManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static IdManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
