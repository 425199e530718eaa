/*
 * Contract a bridge module implements: start with a context and a value, answer requests by code,
 * and take results.
 */
package app.lifecycle.sdk.support.bridge.api;

import android.content.Context;

import app.lifecycle.sdk.support.bridge.callback.RequestCallback;

public interface BridgeHandler {
    void onResult(boolean success, String result);

    void init(Context context, String value);

    void request(int code, RequestCallback callback);
}
