/*
 * Declares an interface with no members, imposing nothing on implementing classes.
 */
package app.ui.cache.log.util.callback;

public interface OrderPayManager {
}
