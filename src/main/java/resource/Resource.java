package resource;

/** A loaded value. */
public interface Resource {
    Object get();
}
