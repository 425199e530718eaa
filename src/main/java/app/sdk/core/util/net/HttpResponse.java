/*
 * Holds a status code and a body, both fixed at construction.
 */
package app.sdk.core.util.net;

/**
 * An HTTP reply: status code and body text.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getStatusCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccessful() {
        // Only 2xx codes count as success: 204 passes, 304 does not.
        return code >= 200 && code < 300;
    }

    /**
     * Each call creates a new Body view whose string method returns the same stored text as
     * getBody.
     */
    public Body body() {
        return new Body();
    }

    public class Body {
        public String string() {
            return body;
        }
    }
}
