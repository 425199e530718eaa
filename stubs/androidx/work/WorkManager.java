package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for androidx.work.WorkManager (AAR only): runs each enqueued Worker once its initial
 * delay has passed, on a handler thread of its own.
 */
public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Handler handler;

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("WorkManager");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public void enqueue(final OneTimeWorkRequest request) {
        // Held only in memory; androidx stores enqueued work in a database and keeps it across
        // restarts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Worker worker = (Worker) request.workerClass
                            .getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters());
                    // The Result is ignored; androidx records it as the work's outcome.
                    worker.doWork();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, request.delayMillis);
    }
}
