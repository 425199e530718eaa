/*
 * Declares an interface with no methods; implementing it requires no code.
 */
package app.ui.cache.log.util.callback.util;

public interface StateCallback {
}
