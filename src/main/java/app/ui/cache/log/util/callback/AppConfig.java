/*
 * Declares an interface with no members, so implementing classes owe no methods.
 */
package app.ui.cache.log.util.callback;

public interface AppConfig {
}
