/*
 * Collects a URL and headers, then builds an HttpRequest from them.
 */
package app.http;

import com.android.billingclient.api.HeadersBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class RequestBuilder {
    public final HeadersBuilder headers = new HeadersBuilder();
    public URL url;

    public RequestBuilder url(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            // A bad URL fails at once, as an unchecked exception that callers need not declare.
            throw new IllegalArgumentException("Unexpected url: " + url, e);
        }
        return this;
    }

    public HttpRequest build() {
        // The header list is copied, so header edits made after build leave the request unchanged.
        return new HttpRequest(url, new ArrayList<>(headers.namesAndValues));
    }
}
