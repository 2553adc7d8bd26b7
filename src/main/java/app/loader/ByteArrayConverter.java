package app.loader;

/** Wraps bytes as the data type a fetcher hands on. */
public interface ByteArrayConverter {
    Class getDataClass();

    Object wrapBytes(byte[] data);
}
