/*
 * Meant to run repeatedly from a scheduler: each run checks ContextHolder for an activity, and the
 * first run that finds one cancels the future and fires the callback.
 */
package app.ui.lifecycle;

import java.util.concurrent.ScheduledFuture;

import app.cache.base.app.state.ContextHolder;

/**
 * Polls until the host activity is there, then runs its callback once and stops.
 */
public class PollTask implements Runnable {
    private ScheduledFuture future;
    private Callback callback;
    private boolean done;

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void stop(boolean interrupt) {
        done = true;
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        if (done || ContextHolder.getInstance().getActivity() == null) {
            return;
        }
        // Cancels without interrupting, since this is the scheduled task itself; done also stops
        // later runs if no future was set.
        stop(false);
        if (callback != null) {
            callback.onActivityReady();
        }
    }
}
