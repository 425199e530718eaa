/*
 * Declares a single no-argument callback, onActivityReady, for implementers.
 */
package app.ui.lifecycle;

public interface Callback {
    void onActivityReady();
}
