/*
 * Declares an interface without members; implementers need not define any method.
 */
package app.ui.cache.log.util.callback;

public interface OnCloseListener {
}
