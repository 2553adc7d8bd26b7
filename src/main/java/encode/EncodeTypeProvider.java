/*
 * Picks an encode type, as an int, from the given encode options.
 */
package encode;

public interface EncodeTypeProvider {
    int getEncodeType(EncodeOptions options);
}
