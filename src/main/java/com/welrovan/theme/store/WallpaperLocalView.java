/*
 * A grid of the wallpaper files kept on the device, with paths from
 * AnalyticsHelper.getLocalWallpapers shown through a WallpaperLocalAdapter. Work that changes
 * those files goes through refreshAfter. It runs on a worker thread and then sends an app-only
 * ACTION_REFRESH broadcast, which the ThemeActionReceiver registered on the activity receives.
 * savePicked copies the images returned by a picker this way. The view never unregisters its
 * receiver itself; WallpaperTabActivity does that in its onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.theme.ThemeActionReceiver;
import app.theme.WallpaperLocalAdapter;
import app.theme.WallpaperLongClickListener;
import app.theme.WallpaperPickListener;

import com.ixlevia.widget.TaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import launcher.launcher.note.R;
import model.ThemeInfo;
import util.AnalyticsHelper;

/** The grid of wallpapers kept on the device, with a first cell that picks more images. */
public class WallpaperLocalView extends GridView {
    /** Sent, within this app, when the kept wallpapers have changed. */
    public static final String ACTION_REFRESH = "action_refresh_local_wallpaper";

    public final Activity activity;
    public final Context context;
    public ArrayList<String> wallpaperPaths;
    public final BaseAdapter adapter;
    public final Drawable placeholderImage;
    public BroadcastReceiver refreshReceiver;
    /**
     * Null until it is assigned; the instance addThemes adds to this list, so it must be set
     * before that call.
     */
    public ArrayList<ThemeInfo> themes;

    public WallpaperLocalView(Activity activity) {
        super(activity);
        this.activity = activity;
        // The application context, used from the worker thread for the content resolver and for
        // the broadcast.
        this.context = activity.getApplicationContext();
        setNumColumns(getResources().getInteger(R.integer.theme_gire_wallpaper_column));
        placeholderImage = ContextCompat.getDrawable(activity, R.drawable.ic_wallpaper_default_images);
        wallpaperPaths = AnalyticsHelper.getLocalWallpapers();
        adapter = new WallpaperLocalAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(new WallpaperPickListener(this));
        setOnItemLongClickListener(new WallpaperLongClickListener(this));
        // This first refresh registers the receiver, so later calls from savePicked reuse it.
        refreshAfter(new TaskRunnable(this, 10));
    }

    /** Runs work off the main thread, then reloads the grid once through the refresh receiver. */
    private void refreshAfter(Runnable work) {
        // The receiver is registered at most once per view, so one broadcast leads to a single
        // delivery here.
        if (refreshReceiver == null) {
            refreshReceiver = new ThemeActionReceiver(this, 4);
            // Registered on the activity, so it has to be unregistered before that activity is
            // destroyed.
            ContextCompat.registerReceiver(activity, refreshReceiver, new IntentFilter(ACTION_REFRESH), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            work.run();
            // setPackage limits delivery to this app. The broadcast follows the work even when
            // every copy failed with an IOException, since those exceptions are caught.
            context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
        });
    }

    /** Keeps a copy of each image the picker returned, as a PNG file of the local folder. */
    public void savePicked(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        // A multiple pick returns ClipData, and a single pick may return only getData; when clip
        // data exists the plain data uri is skipped.
        ClipData clip = data.getClipData();
        // With no clip data, the null check in the condition makes this loop run zero times.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        // The uri list is built on the calling thread; only the copying runs in the background.
        refreshAfter(() -> {
            for (Uri uri : uris) {
                // The name is the current time in milliseconds, an underscore and the uri's
                // position; for example, the third uri's file name ends in "_2.png".
                File file = new File(AnalyticsHelper.localWallpaperDir(), System.currentTimeMillis() + "_" + uris.indexOf(uri) + ".png");
                // Both streams close after each uri, and an IOException skips only that uri while
                // the loop continues.
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    // Each pass writes exactly the n bytes read, and read returns -1 at the end of
                    // the stream.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void addThemes(PackageManager packageManager, List<ResolveInfo> infos) {
        // Adds to the themes field, which must not be null.
        addThemes(themes, infos);
    }

    /** Adds the theme packages of infos to list, each with the local file its wallpaper is copied to. */
    public static void addThemes(List<ThemeInfo> list, List<ResolveInfo> infos) {
        // Example: the package com.example.theme gets the path of com.example.theme.png in the
        // local folder. The file is only named here, never created.
        for (ResolveInfo info : infos) {
            ThemeInfo theme = new ThemeInfo();
            theme.packageName = info.activityInfo.packageName;
            theme.wallpaperPath = new File(AnalyticsHelper.localWallpaperDir(), theme.packageName + ".png").getPath();
            list.add(theme);
        }
    }
}
