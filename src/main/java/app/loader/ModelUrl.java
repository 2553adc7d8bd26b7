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

    /** Starts with the platform's User-Agent when it has one; callers may add more. */
    public static final class Headers {
        private final Map<String, String> headers = new LinkedHashMap<>();

        Headers() {
            String agent = System.getProperty("http.agent");
            if (agent != null && !agent.isEmpty()) {
                headers.put("User-Agent", agent);
            }
        }

        public Map getHeaders() {
            return headers;
        }
    }
}
