/*
 * Declares a memberless interface that implementers can satisfy without defining methods.
 */
package app.ui.cache.log.util.callback.util;

public interface TaskCallback {
}
