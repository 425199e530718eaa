/*
 * Declares an interface with no methods, usable only as a type tag.
 */
package app.ui.cache.log.util.callback;

public interface FeeInfo {
}
