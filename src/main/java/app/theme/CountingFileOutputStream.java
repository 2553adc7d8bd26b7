package app.theme;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Counts bytes written to the download file and reports the running total to ThemeDownloadTask.
 */
public final class CountingFileOutputStream extends FileOutputStream {
    public final ThemeDownloadTask task;

    public CountingFileOutputStream(ThemeDownloadTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public final void write(byte[] bArr, int i2, int i3) throws IOException {
        // Bytes are counted only after the write succeeds; a write that throws adds nothing.
        super.write(bArr, i2, i3);
        // Report the running total of written bytes as progress
        this.task.bytesDownloaded += i3;
        Integer[] integerArr = new Integer[1];
        int i = 0;
        integerArr[i] = Integer.valueOf(this.task.bytesDownloaded);
        // publishProgress is protected in AsyncTask, so the static helper in ThemeDownloadTask
        // makes the call.
        ThemeDownloadTask.reportProgress(this.task, integerArr);
    }
}
