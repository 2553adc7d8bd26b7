/*
 * Status code, reason phrase and body of one answered request. Closing the body releases its
 * connection.
 */
package app.http;

public final class HttpResponse {
    public final int code;
    public final String message;
    public final ResponseBody body;

    public HttpResponse(int code, String message, ResponseBody body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }
}
