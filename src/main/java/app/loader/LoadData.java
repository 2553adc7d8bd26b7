/*
 * Pairs the key that identifies a model's data with the fetcher that loads that data.
 */
package app.loader;

import app.fetch.DataFetcher;

public final class LoadData {
    public final Object sourceKey;
    public final DataFetcher fetcher;

    public LoadData(Object sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
