package app.lifecycle.delegate;

public class PollTask implements Runnable {
    public final ExitCheckListener listener;

    public PollTask(ExitCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdSource.baseAttached(listener.adSource, listener.created);
    }

}
