package androidx.work;

import android.content.Context;

/**
 * Stand-in for androidx.work.ListenableWorker (WorkManager ships only as an AAR):
 * holds the application context and the Result a worker returns.
 */
public abstract class ListenableWorker {
    private final Context appContext;

    /**
     * workerParams is dropped here; androidx keeps it for getId, getInputData and the rest.
     */
    public ListenableWorker(Context context, WorkerParameters workerParams) {
        this.appContext = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public abstract static class Result {
        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
