package app.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** The body of a response, read from its connection. Closing it closes the connection. */
public final class ResponseBody implements Closeable {
    private final InputStream stream;
    private final long contentLength;

    public ResponseBody(InputStream stream, long contentLength) {
        this.stream = stream;
        this.contentLength = contentLength;
    }

    /** The length the server announced, or -1 when it gave none. */
    public long contentLength() {
        return contentLength;
    }

    public InputStream byteStream() {
        return stream;
    }

    @Override
    public void close() {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
