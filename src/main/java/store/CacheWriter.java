package store;

/** Writes a resource into the disk cache. */
public interface CacheWriter {
}
