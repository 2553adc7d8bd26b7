/*
 * Model loader for data URLs. canHandle accepts models whose text starts with "data:image".
 * buildLoadData keys the load by the model itself and returns a fetcher that turns the URL into an
 * InputStream on the calling thread.
 */
package app.model;

import app.core.LoadOptions;
import app.fetch.DataCallback;
import app.fetch.DataFetcher;
import app.imaging.AnimatorHolder;
import app.imaging.DigitalClockWidgetKt;
import app.loader.LoadData;
import app.loader.ModelLoader;

import com.bumptech.glide.Priority;

import java.io.InputStream;

/** Loads models of the form "data:image...;base64,..." from the bytes they carry. */
public final class HolderModelLoader implements ModelLoader {
    public HolderModelLoader(AnimatorHolder holder) {
    }

    @Override
    public boolean canHandle(Object model) {
        // Every model is tested by its toString, so a non-string model whose text starts the same
        // way is accepted too.
        return model.toString().startsWith("data:image");
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        return new LoadData(model, new DataUrlFetcher(model.toString()));
    }

    static final class DataUrlFetcher implements DataFetcher {
        private final String dataUrl;

        DataUrlFetcher(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        /** A malformed data URL fails the load with the decoder's IllegalArgumentException. */
        @Override
        public void loadData(Priority priority, DataCallback callback) {
            InputStream data;
            try {
                data = DigitalClockWidgetKt.dataUrlToStream(dataUrl);
            } catch (IllegalArgumentException e) {
                callback.onLoadFailed(e);
                return;
            }
            // Success is reported outside the try, so an exception thrown by the callback is not
            // reported as a load failure.
            callback.onDataReady(data);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class getDataClass() {
            // Matches what onDataReady receives: the stream returned by dataUrlToStream.
            return InputStream.class;
        }

        @Override
        public int getDataSource() {
            return 0;
        }
    }
}
