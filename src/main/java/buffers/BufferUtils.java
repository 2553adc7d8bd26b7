/*
 * Holds the shared 16384-byte buffer size.
 */
package buffers;

public final class BufferUtils {
    public static final int BUFFER_SIZE = 16384;
}
