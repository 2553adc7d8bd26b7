package storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class BufferFiles {
    /** Writes the whole buffer, from position 0 to its limit, over the file. */
    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        buffer.position(0);
        try (FileChannel channel = new FileOutputStream(file).getChannel()) {
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            channel.force(false);
        }
    }
}
