/*
 * The static helpers fetch the context or activity from ContextHolder each time they are called.
 * The two flags are per-instance state read through the shared instance.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import java.util.List;

import app.cache.base.app.state.ContextHolder;

/**
 * App-wide helpers: network state, ending the app's processes, and the two start-up switches.
 */
public class AppUtils {

    private static final AppUtils INSTANCE = new AppUtils();

    // The real-name screen's start-up switches: nothing in the project turns them off, so the check stays in force
    private boolean adReady = true;
    private boolean adEnabled = true;

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public boolean isAdReady() {
        return adReady;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * A null context or a missing service counts as offline. The result only says that the active
     * network is connected, not that it reaches any server.
     */
    public static boolean isNetworkReady() {
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Kills every other process with this app's uid first, then finishes the activity, and kills
     * its own process last. The pid check keeps the loop from ending itself early. With a null
     * activity, it goes straight to killing the current process.
     */
    public static void killAppProcesses(Activity activity) {
        if (activity != null) {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
