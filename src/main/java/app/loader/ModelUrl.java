/*
 * Keeps the URL parsed as a java.net.URL; toStringUrl returns its text form.
 */
package app.loader;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** A URL to load, with the headers sent for it. */
public final class ModelUrl {
    public final URL url;
    public final Headers headers = new Headers();

    public ModelUrl(URL url) {
        this.url = url;
    }

    public String toStringUrl() {
        return url.toString();
    }

    public static final class Headers {
        /**
         * LinkedHashMap keeps headers in the order they were put in. getHeaders returns this same
         * map, so callers add to it directly.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Map getHeaders() {
            return headers;
        }
    }
}
