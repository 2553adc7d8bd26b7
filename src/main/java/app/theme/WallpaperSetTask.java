/*
 * Runs one of two background jobs, chosen by whether zipPath is set. With an image, onPreExecute
 * resets and shows the activity's progress bar. doInBackground then decodes activity.imageUri,
 * scales the bitmap and sets it as wallpaper for target which. It moves the bar to 40 and then 100
 * through runnables posted to the UI thread, and reports through the activity's handler. With a
 * zip, doInBackground unpacks it into folder. onPostExecute then broadcasts the install or puts
 * the download button back and shows a toast.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.AnalyticsHelper;
import wallpaper.WallpaperHelper;

/** In the background, sets a WallpaperSetActivity's image as wallpaper, or unpacks a downloaded theme. */
public final class WallpaperSetTask extends AsyncTask<Void, Integer, Boolean> {
    public WallpaperSetActivity activity;
    public int which;

    /** The other form: a downloaded theme's zip and the folder it is unpacked into. */
    public Context context;
    public String zipPath;
    public String folder;

    /** Unpacks the theme zip at zipPath into folder, then tells the store a theme was installed (or the user it failed). */
    public WallpaperSetTask(Context context, String zipPath, String folder) {
        this.context = context;
        this.zipPath = zipPath;
        this.folder = folder;
    }

    public WallpaperSetTask(WallpaperSetActivity activity, WallpaperSetActivity owner, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    protected void onPreExecute() {
        // The zip form has no activity, so there is no progress bar to reset.
        if (zipPath != null) {
            return;
        }
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (zipPath != null) {
            return unzip();
        }
        // doInBackground runs off the UI thread, so progress goes through ProgressUpdater
        // runnables posted with runOnUiThread.
        WallpaperSetHolder holder = new WallpaperSetHolder(activity);
        Bitmap bitmap = null;
        // On an IOException, or an image BitmapFactory cannot decode, bitmap stays null, so
        // nothing is set and the failure message is sent.
        try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new ProgressUpdater(holder, 40));
        boolean set = bitmap != null;
        if (set) {
            PointF size = WallpaperHelper.getDesiredSize(activity.getWindowManager());
            set = WallpaperHelper.setWallpaperForTarget(activity, WallpaperHelper.scaleToSize(bitmap, size), size, which);
        }
        if (set) {
            // The applied URI is saved and the change announced only after the wallpaper was set.
            WallpaperSetActivity.saveAppliedUri(activity, activity.imageUri);
            WallpaperHelper.notifyWallpaperChanged(activity);
        }
        activity.runOnUiThread(new ProgressUpdater(holder, 100));
        // The outcome reaches the activity here, not in onPostExecute: message 1002 when the
        // wallpaper was set, otherwise 1001.
        activity.handler.sendEmptyMessage(set ? 1002 : 1001);
        return set;
    }

    private boolean unzip() {
        boolean unpacked = false;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            // Each entry becomes a path under folder. Directory entries only create their folder.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made first, since a file entry can come before, or without,
                // its directory entry.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the current entry, which ends the copy of that
                    // file.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Only a written file counts, so an archive with no file entries gives false.
                unpacked = true;
            }
            return unpacked;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // In the image form zipPath is null, so nothing happens here.
        if (zipPath != null && done) {
            context.sendBroadcast(new Intent(ThemeEachCategoryActivity.ACTION_INSTALLED)
                    .setPackage(context.getPackageName()));
        } else if (zipPath != null) {
            // Nothing unpacked (not a zip, or no answer): the button offers the download again.
            ThemeDownloadActivity.DownloadButton button = ((ThemeDownloadActivity) context).downloadButton;
            // The zip form must have been built with a ThemeDownloadActivity as its context, or
            // this cast fails.
            button.state = 0;
            button.invalidate();
            AnalyticsHelper.makeToast(context, Toast.LENGTH_SHORT, "Download failed, please try again").show();
        }
    }
}
