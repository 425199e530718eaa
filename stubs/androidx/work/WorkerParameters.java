package androidx.work;

/**
 * Stand-in for androidx.work.WorkerParameters (AAR only); the workers here read nothing from it.
 */
public final class WorkerParameters {
}
