package encode;

import java.io.File;

public interface FileEncoder {
    /** Writes data to the file; false when the write failed. */
    boolean encodeToFile(Object data, File file, EncodeOptions options);
}
