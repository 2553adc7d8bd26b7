package app.http;

/** A small HTTP/1.1 client over java.net sockets. Each call opens its own connection. */
public final class HttpClient implements CallFactory {
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final boolean connectionRetryEnabled;

    public HttpClient(HttpClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.connectionRetryEnabled = builder.connectionRetryEnabled;
    }
}
