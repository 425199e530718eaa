/*
 * Declares an empty interface with no methods, used only as a type.
 */
package app.lifecycle.delegate;

public interface AdContainer {
}
