/*
 * Keeps a session id string in the private "SessionConfig" shared preferences of
 * DataSDK.application. The singleton's prefs and editor fields start null, so each call opens the
 * preferences and a fresh editor instead. getSessionId returns "" until an id has been saved.
 */
package Item.lib.lib.lib.lib.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

public class SessionStore {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    {
        prefs = null;
        editor = null;
    }

    public static class Holder {

        public static SessionStore instance = new SessionStore();

        public static SessionStore getInstance() {
            return instance;
        }

    }

    public static SharedPreferences getPrefs() {
        SharedPreferences prefs = getInstance().prefs;
        // Throws a NullPointerException if DataSDK.application is still null when this runs.
        return prefs == null ? DataSDK.application.getSharedPreferences("SessionConfig", Context.MODE_PRIVATE) : prefs;
    }

    public static SessionStore getInstance() {
        return Holder.getInstance();
    }

    public static SharedPreferences.Editor getEditor() {
        SharedPreferences.Editor editor = getInstance().editor;
        return editor == null ? getPrefs().edit() : editor;
    }

    public static String getSessionId() {
        return getPrefs().getString("SessionId", "");
    }

    public static void saveSessionId(String sessionId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("SessionId", sessionId);
        // commit writes synchronously on the calling thread before saveSessionId returns.
        editor.commit();
    }

}
