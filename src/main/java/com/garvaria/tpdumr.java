/*
 * Declares static methods implemented in native code and routes log lines to one registered
 * listener. XELhzezxJZedDFk passes each line to the listener given to setLogListener. When no
 * listener is set, it writes a fixed error line to the Android log, and the line it was given is
 * dropped.
 */
package com.garvaria;

import android.util.Log;

import sdk.base.common.text.codec.StringDecoder;
import sdk.base.common.text.codec.TextDecoder;

// Native method declarations
public class tpdumr {
    public static native void CfzRLrlIRbiyrXpNLiA(String first, String second, String third, String fourth);

    public static native void FKdeec(int id, float value);

    public static native void FqeBwFtqdSHtvA();

    public static native void VLQENWHviijelZ(int value);

    public static native void ZRrP(int first, int second);

    public static native void cQBuKf(int first, int second);

    public static native void dUiXBcFgkyispRn();

    public static native void iUoeqE(int value);

    public static native void ivHbMGxZoKyg();

    public static native void tRDQNqqjGpEG();

    public static native void wvtozntfhx();

    // Logging 
    public interface LogListener {
        void onLog(int level, String tag, String message);
    }
    
    /**
     * Held statically, so one listener serves the whole process and each setLogListener call
     * replaces the one before.
     */
    private static LogListener logListener;
    
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }
    
    // Forwards a log line to the listener, or logs an error when none is set.
    public static void XELhzezxJZedDFk(int level, String tag, String msg) {
        if (logListener != null) {
            logListener.onLog(level, tag, msg);
        } else {
            Log.e(TextDecoder.decode(new byte[]{}, 227), 
                    StringDecoder.decode(
                            new byte[]{}, 132));
        }
    }
}
