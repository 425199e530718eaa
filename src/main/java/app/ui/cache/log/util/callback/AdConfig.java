/*
 * Declares a method-less interface that a type can implement without supplying any code.
 */
package app.ui.cache.log.util.callback;

public interface AdConfig {
}
