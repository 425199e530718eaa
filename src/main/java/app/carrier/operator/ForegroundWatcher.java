/*
 * A Runnable meant to be scheduled repeatedly. Each run reads the current activity from
 * ContextHolder and cancels its own ScheduledFuture once that activity is null or finishing.
 */
package app.carrier.operator;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.cache.base.app.state.ContextHolder;

/**
 * Watches the host activity after a login and stops once it is gone.
 */
public class ForegroundWatcher implements Runnable {
    private ScheduledFuture future;

    /**
     * Cancels any previous schedule without interrupting it, so only the newest future is tied to
     * this watcher.
     */
    public void setFuture(ScheduledFuture future) {
        stop(false);
        this.future = future;
    }

    public void stop(boolean interrupt) {
        // Before setFuture is called there is nothing to cancel, and run does nothing.
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            stop(false);
        }
    }
}
