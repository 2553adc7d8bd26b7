package app.http;

import app.net.chain.CallInterceptor;
import app.net.chain.IoWrapperException;
import app.net.chain.StreamAllocation;

import httpchain.RealChain;

import java.io.IOException;
import java.util.Collections;

/** One request and its response. enqueue runs it on a thread of its own. */
public final class HttpCall {
    public final HttpClient client;
    public final HttpRequest request;
    private final StreamAllocation allocation;

    private HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
        this.allocation = new StreamAllocation(request.url);
    }

    /** Calls are plain HTTP exchanges; the client has no WebSocket upgrade, so forWebSocket is false. */
    public static HttpCall create(HttpClient client, HttpRequest request, boolean forWebSocket) {
        return new HttpCall(client, request);
    }

    HttpResponse execute() throws IOException {
        RealChain chain = new RealChain(Collections.singletonList(new CallInterceptor(client)), 0, request, allocation,
                client.connectTimeout, client.readTimeout, client.writeTimeout);
        try {
            return chain.proceed(request, allocation, null, null);
        } catch (IoWrapperException e) {
            throw e.getCause();
        }
    }

    public void enqueue(HttpCallback callback) {
        Thread thread = new Thread(() -> {
            HttpResponse response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(e);
                return;
            }
            callback.onResponse(response);
        }, "HttpCall " + request.url);
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the call's connection; a call still connecting or reading fails with an IOException. */
    public void cancel() {
        allocation.cancel();
    }
}
