/*
 * Process-wide singleton that holds one integer start-up status, written with setStatus and read
 * with getStatus.
 */
package app.lifecycle.sdk.state.manager;

/**
 * The app's start-up state, read by the state gate.
 */
public class AppState {

    public interface ResultCallback {
        void onResult(int resultCode);
    }

    private static final AppState INSTANCE = new AppState();

    /**
     * Stays 0 until setStatus is first called.
     */
    private int status;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
