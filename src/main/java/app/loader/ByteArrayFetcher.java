/*
 * Fetcher over a byte array already held in memory. loadData delivers it at once, wrapped as the
 * converter's data type.
 */
package app.loader;

import app.fetch.DataCallback;
import app.fetch.DataFetcher;

import com.bumptech.glide.Priority;

/** Hands bytes in memory to the callback, wrapped by the converter. */
public final class ByteArrayFetcher implements DataFetcher {
    private final byte[] model;
    private final ByteArrayConverter converter;

    public ByteArrayFetcher(byte[] model, ByteArrayConverter converter) {
        this.model = model;
        this.converter = converter;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        // Runs on the caller's thread and has no failure path, since no I/O happens.
        callback.onDataReady(converter.wrapBytes(model));
    }

    /**
     * Nothing is opened or pending, so cleanup and cancel have no work.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return converter.getDataClass();
    }

    @Override
    public int getDataSource() {
        return 0;
    }
}
