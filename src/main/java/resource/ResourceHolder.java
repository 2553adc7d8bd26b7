/*
 * A Resource that holds one value and returns it unchanged from get.
 */
package resource;

public class ResourceHolder implements Resource {
    private final Object value;

    public ResourceHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
