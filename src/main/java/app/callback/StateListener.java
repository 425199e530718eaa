/*
 * A stateless callback; the caller decides which of the two methods to invoke.
 */
package app.callback;

/**
 * The two answers of a start-up state check: go on, or decide by the app's state.
 */
public interface StateListener {
    void onProceed();

    void onCheckState();
}
