package pool;

/** Holds arrays for reuse. */
public interface ArrayPool {
}
