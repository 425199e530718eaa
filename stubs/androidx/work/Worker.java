package androidx.work;

import android.content.Context;

/**
 * Stand-in for androidx.work.Worker (AAR only): a worker whose doWork runs synchronously.
 */
public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}
