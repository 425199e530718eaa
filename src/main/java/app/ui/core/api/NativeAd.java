/*
 * Represents a delivered native ad as its agent and session strings plus a mutable parameter map.
 * track and report each write only one log line, at debug and warning level respectively, prefixed
 * with agent and session.
 */
package app.ui.core.api;

import android.util.Log;

import java.util.HashMap;

/**
 * A native ad as the ad agent delivered it: its agent and session, its parameters, and its reports.
 */
public class NativeAd {
    public String agent;
    public String session;
    /**
     * Final map that callers fill in place through getParams.
     */
    public final HashMap<String, String> params = new HashMap<>();

    public String getAgent() {
        return agent;
    }

    public String getSession() {
        return session;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void track(String event, String message, String code, String detail) {
        Log.d("NativeAd", agent + " " + session + " track " + event + " " + message + " " + code + " " + detail);
    }

    public void report(String event, String message, String code, String detail) {
        Log.w("NativeAd", agent + " " + session + " report " + event + " " + message + " " + code + " " + detail);
    }
}
