/*
 * One unit of background work; execute takes no arguments and returns nothing.
 */
package app.sdk.core.util.task;

/**
 * Work run off the main thread by TaskExecutor.
 */
public interface RequestTask {
    void execute();
}
