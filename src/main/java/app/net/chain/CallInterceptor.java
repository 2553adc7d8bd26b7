/*
 * Interceptor step that finds a healthy connection for a request, builds a stream codec on it, and
 * passes both to the next step of the chain. It reads the request, the allocation and the three
 * timeouts from the chain. It records the codec on the allocation under its lock. Any connection
 * failure is wrapped in an unchecked exception, since intercept declares none.
 */
package app.net.chain;

import app.http.HttpClient;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.InterceptorChain;
import app.http.RequestInterceptor;
import httpchain.RealChain;
import httpchain.StreamCodec;

import java.io.IOException;

public final class CallInterceptor implements RequestInterceptor {

    public final HttpClient client;

    public CallInterceptor(HttpClient httpClient) {
        this.client = httpClient;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain interceptorChain) {
        RealChain realChain = (RealChain) interceptorChain;
        HttpRequest request = realChain.request;
        StreamAllocation allocation = realChain.allocation;
        // requests other than GET get the stricter connection health check
        boolean doExtensiveChecks = !request.method.equals("GET");
        final HttpClient httpClient = this.client;
        int connectTimeout = realChain.connectTimeout;
        int readTimeout = realChain.readTimeout;
        int writeTimeout = realChain.writeTimeout;
        boolean retryEnabled = httpClient.connectionRetryEnabled;
        StreamCodec codec;
        try {
            // The health check, connection retry flag and timeouts all feed connection selection,
            // and the codec is built on the connection that comes back.
            codec = allocation.findHealthyConnection(connectTimeout, retryEnabled, doExtensiveChecks, readTimeout, writeTimeout).newCodec(httpClient, realChain, allocation);
            // Writing the codec under allocation.lock orders this write with any other code that
            // synchronizes on the same lock.
            synchronized (allocation.lock) {
                allocation.codec = codec;
            }
        } catch (IOException e) {
            throw new IoWrapperException(e);
        }
        // The next step gets the same request, the new codec and the allocation's current
        // connection.
        return realChain.proceed(request, allocation, codec, allocation.connection());
    }
}
