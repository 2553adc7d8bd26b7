package app.http;

/** Settings for an HttpClient. Timeouts are in milliseconds. */
public final class HttpClientBuilder {
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public boolean connectionRetryEnabled = true;
}
