/*
 * Implementations must handle a null result before calling its methods.
 */
package sdk.platform.api;

/**
 * Receives the result of an agent call; the result is null when no agent took the call.
 */
public interface SocialCallback {
    void onResult(SocialResult result);
}
