/*
 * Lazily created singleton that hands each Runnable to the shared executor from Threads.get(). It
 * adds no queueing or error handling of its own.
 */
package app.core.util.log.task;

import app.ui.core.common.thread.Threads;

/**
 * Runs the app-config work off the main thread.
 */
public class TaskRunner {
    public static TaskRunner instance;

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void execute(Runnable task) {
        Threads.get().execute(task);
    }
}
