package app.ui.model.util.thread;

import Item.lib.lib.lib.lib.lib.OnCloseListener;

/** Log lines, written while the SDK's debug log is on. */
public class Logger2 {
    public static void e(String tag, String msg) {
        OnCloseListener.logE(tag, msg);
    }

    public static void d(String tag, String msg) {
        OnCloseListener.logD(tag, msg);
    }

    public static void i(String tag, String msg) {
        OnCloseListener.logI(tag, msg);
    }
}
