/*
 * Declares a memberless interface; implementing it adds no required methods to a class.
 */
package app.ui.cache.log.util.callback;

public interface EventCallback {
}
