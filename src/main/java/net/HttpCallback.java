/*
 * onResponse may throw IOException; HttpCall then passes that exception to onFailure for the same
 * call.
 */
package net;

import java.io.IOException;

import app.sdk.core.util.net.HttpResponse;

/**
 * Receives the outcome of an HttpCall on its background thread.
 */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
