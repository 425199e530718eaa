package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * Holds the id of the current session: one per process.
 */
public class IdManager {
    private static final IdManager INSTANCE = new IdManager();
    private static final String KEY_INSTALL_ID = "install_id";
    private final String sessionId = UUID.randomUUID().toString();

    public static IdManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** An id made once per install and kept in the settings. */
    public synchronized String getInstallId() {
        android.content.SharedPreferences prefs = com.xiaomi.onetrack.event.AppContext.getContext()
                .getSharedPreferences(KEY_INSTALL_ID, android.content.Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }
}
