package androidx.work;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for androidx.work.OneTimeWorkRequest (AAR only): a worker class and an initial delay.
 */
public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final long delayMillis;

    OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass, long delayMillis) {
        this.workerClass = workerClass;
        this.delayMillis = delayMillis;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private long delayMillis;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            // No range check here; androidx rejects a delay too large to add to the current time.
            delayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass, delayMillis);
        }
    }
}
