/*
 * A single model loader whose behaviour depends on kind. Kind 0 fetches a ModelUrl over HTTP
 * through a StreamDataFetcher built on a CallFactory. Kind 1 serves a byte array through a
 * ByteArrayFetcher keyed by a DataKey. Any other kind wraps a URL in a ModelUrl and delegates to
 * another ModelLoader. data is cast to the dependency for its kind on every call, so kind and data
 * must be paired correctly at construction.
 */
package app.network;

import app.core.LoadOptions;
import app.http.CallFactory;
import app.keys.DataKey;
import app.loader.ByteArrayConverter;
import app.loader.ByteArrayFetcher;
import app.loader.LoadData;
import app.loader.ModelLoader;
import app.loader.ModelUrl;

import java.net.URL;

public final class DataLoaderWrapper implements ModelLoader {
    public final Object data;
    public final int kind;

    public DataLoaderWrapper(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    @Override
    public final boolean canHandle(Object obj) {
        // Every kind accepts its model; the cast throws ClassCastException when the model has the
        // wrong type.
        switch (this.kind) {
            case 0:
                ModelUrl model = (ModelUrl) obj;
                return true;
            case 1:
                byte[] bytes = (byte[]) obj;
                return true;
            default:
                URL url = (URL) obj;
                return true;
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, LoadOptions options) {
        switch (this.kind) {
            case 0:
                ModelUrl model = (ModelUrl) obj;
                return new LoadData(model, new StreamDataFetcher((CallFactory) this.data, model));
            case 1:
                byte[] bytes = (byte[]) obj;
                return new LoadData(new DataKey(bytes), new ByteArrayFetcher(bytes, (ByteArrayConverter) this.data));
            default:
                // The URL path adds no fetch logic of its own; width, height and options pass
                // unchanged to the wrapped loader.
                URL url = (URL) obj;
                ModelUrl urlModel = new ModelUrl(url);
                return ((ModelLoader) this.data).buildLoadData(urlModel, width, height, options);
        }
    }
}
