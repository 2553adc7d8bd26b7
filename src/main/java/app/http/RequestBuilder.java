package app.http;

import com.android.billingclient.api.k_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class RequestBuilder {
    public final k_2 headers = new k_2();
    public URL url;

    public RequestBuilder url(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Unexpected url: " + url, e);
        }
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(url, new ArrayList<>(headers.namesAndValues));
    }
}
