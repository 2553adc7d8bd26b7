/*
 * Downloads a theme file on a background thread and drives the download button of
 * ThemeDownloadActivity. The constructor resolves the URL and the target file. doInBackground
 * either skips an existing file of the same size or copies the stream into a
 * CountingFileOutputStream, whose writes feed bytesDownloaded and publishProgress. The button
 * state is 1 while running, 0 on failure and 2 on success, and a successful result hands the file
 * to WallpaperSetTask along with a folder under themePath.
 */
package app.theme;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import util.AnalyticsHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one theme file into localPath. Progress values are byte counts, and the result is the
 * number of bytes copied, or -1 when the download failed.
 */
public final class ThemeDownloadTask extends AsyncTask<Void, Integer, Long> {
    public final ThemeDownloadActivity activity;
    /**
     * Created in doInBackground; its write override calls reportProgress on this task.
     */
    public CountingFileOutputStream outputStream;
    public final Context context;
    /**
     * localPath joined with the last segment of the URL's file part; stays null when the URL can't
     * be parsed.
     */
    public File file;
    public URL url;

    /**
     * Running total of written bytes, raised only by CountingFileOutputStream.write.
     */
    public int bytesDownloaded = 0;
    /**
     * Length the server reports, -1 when unknown; used by the skip check, the short-copy check and
     * as the divisor for percent.
     */
    public int contentLength;

    public ThemeDownloadTask(ThemeDownloadActivity activity, String path, String localPath, ThemeDownloadActivity context) {
        this.activity = activity;
        this.context = context;
        // The directory created is localPath, and only when themePath is missing; mkdir makes just
        // one level.
        if (!new File(AnalyticsHelper.themePath).exists()) {
            new File(localPath).mkdir();
        }
        try {
            this.url = new URL(path);
            // For a URL file part of /themes/blue.zip the target becomes localPath/blue.zip.
            File file = new File(this.url.getFile());
            this.file = new File(localPath, file.getName());

            String name = this.url.getFile();
        } catch (Exception exc) {
            exc.printStackTrace();
            MobclickAgent.reportError(context, exc);
        }
    }

    /**
     * Copies through 8192-byte buffers on both sides and returns the byte count. On a read or
     * write error it returns -1, and both streams are still closed.
     */
    public static int copyStream(InputStream inputStream, CountingFileOutputStream outputStream) {
        byte[] buffer = new byte[8192];
        int copied = 0;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        // The buffered writer hands CountingFileOutputStream blocks of up to 8192 bytes, so
        // progress moves in steps of about 8 KB plus a last step at the flush.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 8192);
                if (read != -1) {
                    bufferedOutputStream.write(buffer, 0, read);
                    copied += read;
                } else {
                    bufferedOutputStream.flush();
                    break;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            copied = -1;
        } finally {
            try {
                // Closing the buffered writer also closes the CountingFileOutputStream beneath it.
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return copied;
    }

    @Override
    public final Long doInBackground(Void[] arrVoid) {
        long j = 0;

        try {
            URLConnection connection = this.url.openConnection();
            if (connection != null) {
                File file = this.file;
                if (file != null) {
                    try {
                        // getContentLength is -1 when the response carries no length.
                        this.contentLength = connection.getContentLength();
                        // Skip the download when a file of the same size is already there
                        if (file.exists()) {
                            long fileSize = 0;
                            if (file.exists()) {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                // available() on a freshly opened FileInputStream gives the bytes
                                // left to read, here the whole file size.
                                fileSize = (long) fileInputStream.available();
                                fileInputStream.close();
                            }

                            // A match counts as already downloaded: the task returns 0 without
                            // writing, which onPostExecute treats as success.
                            if (fileSize == ((long) this.contentLength)) {
                                file.getPath();
                                return (long) 0;
                            }
                        }
                        this.outputStream = new CountingFileOutputStream(this, file);
                        // This two-value update (0 and the length in KB) is skipped by
                        // onProgressUpdate, which handles only the one-value arrays from
                        // CountingFileOutputStream.
                        publishProgress(0, this.contentLength / 1024);
                        InputStream inputStream = connection.getInputStream();
                        CountingFileOutputStream countingFileOutputStream = this.outputStream;
                        j = (long) copyStream(inputStream, countingFileOutputStream);
                        // When the length is unknown (-1), any copied count is accepted.
                        int i = this.contentLength;
                        // A short copy is logged and fails the download.
                        if (j != ((long) i) && i != -1) {
                            String str = "Download incomplete bytesCopied=" + j + ", length" + this.contentLength;

                            Log.e("DownLoaderTaskUtil", str);
                            j = -1;
                        }
                        this.outputStream.close();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        j = -1;
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            j = -1;
        }
        return j;
    }

    @Override
    public final void onPostExecute(Long result) {
        // A failed download puts the button back to Download.
        this.activity.downloadButton.state = result < 0 ? 0 : 2;
        this.activity.downloadButton.postInvalidate();

        if (result < 0) {
            AnalyticsHelper.makeToast(this.context, Toast.LENGTH_SHORT, "Download failed, please try again").show();
        } else if (!isCancelled()) {
            String path = this.file.getPath();
            // The folder is named after the text before the first dot, so blue.zip gives themePath
            // + "blue/".
            String[] nameParts = this.file.getName().split("\\.");
            String str = null;
            if (nameParts[0] != null) {
                str = AnalyticsHelper.themePath + nameParts[0] + "/";
            }
            new WallpaperSetTask(this.context, path, str).execute(new Void[0]);
        }
    }

    @Override
    public final void onPreExecute() {
        if (this.activity.downloadButton != null) {
            this.activity.downloadButton.state = 1;
            this.activity.downloadButton.postInvalidate();
        }
    }

    @Override
    public final void onProgressUpdate(Integer[] numArr) {
        // Percent is bytes × 100 / contentLength in long arithmetic, so large counts don't
        // overflow int; 512000 of 2048000 bytes gives 25. The zero check avoids division by zero.
        if (this.activity.downloadButton != null && numArr.length == 1 && this.contentLength != 0) {
            this.activity.downloadButton.progress = (int) (numArr[0] * 100L / this.contentLength);
            this.activity.downloadButton.postInvalidate();
        }
    }

    /**
     * publishProgress is protected in AsyncTask, so CountingFileOutputStream reaches it through
     * this static bridge; params must be an Integer[].
     */
    public static void reportProgress(ThemeDownloadTask task, Object[] params) {
        task.publishProgress((Integer[]) params);
    }
}
