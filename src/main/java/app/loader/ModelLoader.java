package app.loader;

import app.core.LoadOptions;

/** Turns a model into load data: a key for it and a fetcher of its data. */
public interface ModelLoader {
    boolean canHandle(Object model);

    LoadData buildLoadData(Object model, int width, int height, LoadOptions options);
}
