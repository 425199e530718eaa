/*
 * Runnable that lets the start gate go on, using the gate and activity read from the given
 * listener when it runs.
 */
package app.lifecycle.delegate;

public class ProceedTask implements Runnable {
    public final ExitCheckListener listener;

    public ProceedTask(ExitCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        StartGate.proceed(listener.gate, listener.activity);
    }

}
