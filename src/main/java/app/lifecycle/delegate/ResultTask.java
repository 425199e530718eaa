/*
 * Calls StartGate.afterResult with the gate and activity held by its ResultListener.
 */
package app.lifecycle.delegate;

public class ResultTask implements Runnable {
    public final ResultListener listener;

    public ResultTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        StartGate.afterResult(listener.gate, listener.activity);
    }

}
