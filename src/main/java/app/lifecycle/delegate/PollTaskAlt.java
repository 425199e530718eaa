package app.lifecycle.delegate;

public class PollTaskAlt implements Runnable {
    public final ExitCheckListener listener;

    public PollTaskAlt(ExitCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdSource.baseAttached(listener.adSource, listener.created);
    }
}
