/*
 * Listener with a single method, reset, that takes and returns nothing.
 */
package app.imaging;

public interface DecodeListener {
    void reset();
}
