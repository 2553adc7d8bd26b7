package pool;

/** Makes the objects a pool hands out. */
public interface Factory {
    Object createDigest();
}
