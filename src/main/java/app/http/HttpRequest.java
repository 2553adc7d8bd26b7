package app.http;

import java.net.URL;
import java.util.List;

public final class HttpRequest {
    public final URL url;
    public final String method = "GET";
    /** Header names and values, alternating, in the order they were added. */
    public final List<String> headers;

    HttpRequest(URL url, List<String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
