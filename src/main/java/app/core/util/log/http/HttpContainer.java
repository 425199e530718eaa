/*
 * Lazily created singleton that makes a new HttpClient for each call. The given string goes in as
 * the first argument with an empty second argument, and the response is returned as is.
 */
package app.core.util.log.http;

import app.ui.core.common.net.HttpClient;
import app.sdk.core.util.net.HttpResponse;

/**
 * Sends the app-config request: the request is the full request URL (configured address + encoded parameters).
 */
public class HttpContainer {
    public static HttpContainer instance;

    public static HttpContainer getInstance() {
        if (instance == null) {
            instance = new HttpContainer();
        }
        return instance;
    }

    public HttpResponse post(String request) {
        return new HttpClient().request(request, "");
    }
}
