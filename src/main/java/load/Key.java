package load;

/** Identifies cached data. */
public interface Key {
}
