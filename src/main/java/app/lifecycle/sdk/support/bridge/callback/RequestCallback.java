/*
 * Interface with no methods, passed along with each bridge request.
 */
package app.lifecycle.sdk.support.bridge.callback;

public interface RequestCallback {
}
