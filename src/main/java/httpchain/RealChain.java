/*
 * Runs a request through a list of interceptors, with one chain object per position. proceed hands
 * the interceptor at index a fresh chain for index + 1. Once index reaches the list's end, the
 * given codec sends the request. The three timeouts are copied unchanged into each next chain.
 */
package httpchain;

import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.InterceptorChain;
import app.http.RequestInterceptor;
import app.net.chain.Connection;
import app.net.chain.IoWrapperException;
import app.net.chain.StreamAllocation;

import java.io.IOException;
import java.util.List;

/** Hands a call to each step in turn; after the last step the codec exchanges it with the server. */
public final class RealChain implements InterceptorChain {
    public final List<RequestInterceptor> interceptors;
    public final int index;
    public final HttpRequest request;
    public final StreamAllocation allocation;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public RealChain(List<RequestInterceptor> interceptors, int index, HttpRequest request, StreamAllocation allocation,
            int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.allocation = allocation;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public HttpResponse proceed(HttpRequest request, StreamAllocation allocation, StreamCodec codec, Connection connection) {
        // While interceptors remain, the request and allocation passed to proceed go into the next
        // chain, not this chain's fields. The codec and connection are not kept, so the proceed
        // call that runs past the last interceptor must supply a codec. With two interceptors,
        // chain 0 calls interceptor 0 with chain 1, interceptor 1 gets chain 2, and chain 2
        // reaches the codec.
        if (index < interceptors.size()) {
            RealChain next = new RealChain(interceptors, index + 1, request, allocation, connectTimeout, readTimeout, writeTimeout);
            return interceptors.get(index).intercept(next);
        }
        try {
            return codec.exchange(request);
        } catch (IOException e) {
            // proceed declares no checked exceptions, so the I/O failure travels wrapped in an
            // unchecked exception.
            throw new IoWrapperException(e);
        }
    }
}
