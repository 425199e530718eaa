/*
 * Queues tasks on one shared single-thread executor, so tasks run in the order submitted and never
 * overlap.
 */
package app.sdk.core.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs request tasks one after another on a background thread.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void request(final RequestTask task) {
        // A task that throws does not stop later tasks, because the executor replaces its worker
        // thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
