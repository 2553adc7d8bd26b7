/*
 * Streams videoUrl into a ".part" file beside savePath on the background thread and renames it
 * onto savePath only after the whole copy finished, so an interrupted download never sits at the
 * final path. On the main thread it makes the button clickable again and either starts the
 * activity's playback or shows the failure text with the video's name.
 */
package video;

import android.os.AsyncTask;
import android.widget.Button;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import launcher.launcher.note.R;

/** Downloads a video wallpaper to savePath, then plays it in the preview. */
public final class VideoDownloadTask extends AsyncTask<Void, Void, Boolean> {
    private final VideoPreviewActivity activity;
    private final String savePath;
    private final String videoUrl;
    private final String videoName;
    private final Button button;

    public VideoDownloadTask(VideoPreviewActivity activity, String savePath, String videoUrl, String videoName, Button button) {
        this.activity = activity;
        this.savePath = savePath;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.button = button;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File part = new File(savePath + ".part");
        part.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(videoUrl).openConnection();
            // Eight seconds each for connecting and for any single read; a stall throws an
            // IOException caught below.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Runs whether the copy ended or threw, after both streams are closed.
                connection.disconnect();
            }
            // A failed rename gives false, which onPostExecute reports like a failed download.
            return part.renameTo(new File(savePath));
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so a later attempt starts from nothing.
            part.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        button.setClickable(true);
        if (done) {
            activity.play();
        } else {
            button.setText(activity.getString(R.string.video_download_failed, videoName));
        }
    }
}
