/*
 * Counts bytes written to a download file: each block write adds its length to the owning
 * ThemeDownloadTask's bytesDownloaded and publishes the new total through reportProgress.
 */
package app.theme;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CountingFileOutputStream extends FileOutputStream {
    public final ThemeDownloadTask task;

    public CountingFileOutputStream(ThemeDownloadTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        // The write runs first, so a failing write throws before the counter moves.
        super.write(buffer, offset, count);
        // Report the running total of written bytes as progress
        this.task.bytesDownloaded += count;
        ThemeDownloadTask.reportProgress(this.task, new Integer[] {this.task.bytesDownloaded});
    }
}
