package app.fetch;

import com.bumptech.glide.Priority;

/** Loads the data of one model and hands it to a callback. */
public interface DataFetcher {
    void loadData(Priority priority, DataCallback callback);

    /** Releases what loadData opened. */
    void cleanup();

    void cancel();

    Class getDataClass();

    int getDataSource();
}
