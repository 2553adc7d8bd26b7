/*
 * Fetches a ModelUrl's bytes over HTTP and hands them to a DataCallback as an InputStream.
 * loadData copies the URL and headers into a request, stores the callback and enqueues a call with
 * this object as the HTTP callback. onResponse wraps a 2xx body in a ContentLengthStream and
 * reports it ready, while other codes and I/O failures report a load failure. cancel stops the
 * call once one exists, and cleanup closes the stream and body and drops the callback.
 */
package app.network;

import app.core.LoadException;
import app.fetch.DataCallback;
import app.fetch.DataFetcher;
import app.http.CallFactory;
import app.http.HeaderChecks;
import app.http.HttpCall;
import app.http.HttpCallback;
import app.http.HttpClient;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.RequestBuilder;
import app.http.ResponseBody;
import app.loader.ModelUrl;
import app.stream.ContentLengthStream;
import app.util.EventTracker;

import com.android.billingclient.api.HeadersBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

public final class StreamDataFetcher implements DataFetcher, HttpCallback {
    public ContentLengthStream inputStream;
    public ResponseBody responseBody;
    public DataCallback callback;
    /**
     * volatile so that a cancel on another thread sees the call set by loadData.
     */
    public volatile HttpCall call;
    public final ModelUrl model;
    public final CallFactory callFactory;

    public StreamDataFetcher(CallFactory callFactory, ModelUrl model) {
        this.callFactory = callFactory;
        this.model = model;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        try {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        ResponseBody body = this.responseBody;
        if (body != null) {
            body.close();
        }
        this.callback = null;
    }

    public final void onResponse(HttpResponse response) {
        ResponseBody body = response.body;
        // The body is kept even for error codes, so cleanup can close it.
        this.responseBody = body;
        int code = response.code;
        // Only codes 200 to 299 succeed. A 404, for example, goes to onLoadFailed as a
        // LoadException carrying the response message.
        if (code >= 200 && code < 300) {
            EventTracker.checkNotNull(body, "Argument must not be null");
            long contentLength = body.contentLength();
            // The stream is built from the body's byte stream together with its declared content
            // length.
            ContentLengthStream stream = new ContentLengthStream(this.responseBody.byteStream(), contentLength);
            this.inputStream = stream;
            this.callback.onDataReady(stream);
            return;
        }
        this.callback.onLoadFailed(new LoadException(response.message, 0));
    }

    public final void onFailure(IOException e) {
        this.callback.onLoadFailed(e);
    }

    @Override
    public final void cancel() {
        HttpCall call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final int getDataSource() {
        return 2;
    }

    @Override
    public final void loadData(com.bumptech.glide.Priority priority, DataCallback callback) {
        RequestBuilder builder = new RequestBuilder();
        builder.url(this.model.toStringUrl());
        for (Map.Entry entry : (Set<Map.Entry>) this.model.headers.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            HeadersBuilder headers = builder.headers;
            headers.getClass();
            // Each header name and value is checked before it is added to the request.
            HeaderChecks.checkName(key);
            HeaderChecks.checkValue(value, key);
            headers.add(key, value);
        }
        HttpRequest request = builder.build();
        // The callback is stored before enqueue, so a response that arrives quickly finds it
        // already set.
        this.callback = callback;
        // callFactory must be an HttpClient; the cast throws otherwise.
        HttpClient client = (HttpClient) this.callFactory;
        client.getClass();
        this.call = HttpCall.create(client, request, false);
        this.call.enqueue(this);
    }
}
