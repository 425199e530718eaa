/*
 * Wraps a URL in a call object. On enqueue it hands a task to the shared TaskExecutor, and that
 * task makes the request with an empty second argument and reports the outcome through
 * HttpCallback.
 */
package net;

import java.io.IOException;

import app.sdk.core.util.net.HttpResponse;
import app.sdk.core.util.task.RequestTask;
import app.sdk.core.util.task.TaskExecutor;
import app.ui.core.common.net.HttpClient;

/**
 * One request to a URL, made in the background; the callback gets the reply or the failure.
 */
public class HttpCall {
    private final String url;

    public HttpCall(String url) {
        this.url = url;
    }

    public void enqueue(final HttpCallback callback) {
        TaskExecutor.getInstance().request(new RequestTask() {
            @Override
            public void execute() {
                HttpResponse response = new HttpClient().request(url, "");
                try {
                    // A status code of -1 counts as a failure, with an IOException whose message
                    // is the URL. An IOException thrown inside this block, for example by
                    // onResponse, also goes to onFailure.
                    if (response.getStatusCode() == -1) {
                        callback.onFailure(HttpCall.this, new IOException(url));
                    } else {
                        callback.onResponse(HttpCall.this, response);
                    }
                } catch (IOException e) {
                    callback.onFailure(HttpCall.this, e);
                }
            }
        });
    }
}
