/*
 * Counts the bytes read through the wrapped stream so that an early end of input fails loudly
 * instead of looking like a complete body.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Fails when the stream ends before the announced content length (-1 when none). */
public final class ContentLengthStream extends FilterInputStream {
    private final long contentLength;
    private long readSoFar;

    public ContentLengthStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        return (int) Math.max(contentLength - readSoFar, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // The single-byte read counts as 1 byte, or passes -1 on end of stream so the length check
        // in count runs.
        count(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        return count(super.read(buffer, offset, count));
    }

    /**
     * Bytes are added on data; on end of stream the call throws if bytes remain. With
     * contentLength 100 and 60 read, end of input throws "expected: 100, but read: 60". A length
     * of -1 never throws, since -1 minus readSoFar is negative.
     */
    private int count(int read) throws IOException {
        if (read >= 0) {
            readSoFar += read;
        } else if (contentLength - readSoFar > 0) {
            throw new IOException("Failed to read all expected data, expected: " + contentLength + ", but read: " + readSoFar);
        }
        return read;
    }
}
