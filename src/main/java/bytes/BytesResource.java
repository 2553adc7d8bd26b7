/*
 * Wraps a byte array as a ResourceHolder.
 */
package bytes;

import resource.ResourceHolder;

public final class BytesResource extends ResourceHolder {
    public BytesResource(byte[] bytes) {
        super(bytes);
    }
}
