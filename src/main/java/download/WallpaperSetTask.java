/*
 * Background task that opens the video at videoUrl and takes its frame at time zero. It writes
 * that frame as a PNG named fileName under folder, creating the folder when needed. A failure to
 * read or write is printed, leaves no thumbnail, and the task returns nothing.
 */
package download;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/** Saves the first frame of a video wallpaper as its PNG thumbnail. */
public final class WallpaperSetTask extends AsyncTask<Void, Void, Void> {
    private final String videoUrl;
    private final String folder;
    private final String fileName;

    public WallpaperSetTask(String videoUrl, String folder, String fileName) {
        this.videoUrl = videoUrl;
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Using MediaMetadataRetriever in try-with-resources relies on it being AutoCloseable,
        // which holds from API 29.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            // The header map form of setDataSource accepts network URLs, so a remote video is read
            // over the network on this background thread.
            retriever.setDataSource(videoUrl, new HashMap<>());
            // With no option given, getFrameAtTime takes the sync frame closest to the start.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // stream throws and the catch below handles it.
                new File(folder).mkdirs();
                try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            // A video that cannot be read leaves no thumbnail.
            e.printStackTrace();
        }
        return null;
    }
}
