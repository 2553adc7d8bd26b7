package cache;

import java.io.File;

import load.Key;

import store.CacheWriter;

public interface DiskCache {
    /** The cached file of this key, or null. */
    File getDiskCacheDir(Key key);

    void onResourceReady(Key key, CacheWriter writer);

    void clearCache();
}
