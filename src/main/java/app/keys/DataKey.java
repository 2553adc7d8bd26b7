package app.keys;

/** The cache key of a model that is its own data. */
public final class DataKey {
    public final Object object;

    public DataKey(Object object) {
        this.object = object;
    }
}
