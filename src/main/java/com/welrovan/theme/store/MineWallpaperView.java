/*
 * Shows theme wallpapers as a three-column grid of downsampled images. While constructing, it runs
 * DispatchRunnable 3 on a pool thread, then posts back to the UI thread. There it refills the
 * adapter with each non-empty wallpaper file path from themeList, skipping repeated paths.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixlevia.widget.DispatchRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ThemeInfo;

/** The wallpapers of the installed themes, copied to files (DispatchRunnable 3) and shown as a grid. */
public class MineWallpaperView extends GridView {
    public final Context context;
    public ArrayList<ThemeInfo> themeList;
    final ArrayAdapter<String> adapter;

    public MineWallpaperView(Context context) {
        super(context);
        this.context = context;
        setNumColumns(3);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, so a 1080x1920 file
        // becomes 270x480.
        options.inSampleSize = 4;
        adapter = new ArrayAdapter<String>(context, 0) {
            @Override
            public View getView(int i, View view, ViewGroup parent) {
                // A recycled ImageView is reused; otherwise a new one is made for the cell.
                ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(getContext());
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(i), options));
                return image;
            }
        };
        setAdapter(adapter);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            new DispatchRunnable(this, 3).run();
            // Adapter changes must happen on the UI thread, so the refill is posted back to this
            // view.
            post(() -> {
                adapter.clear();
                for (ThemeInfo theme : themeList) {
                    // length() is 0 for a missing or empty file, so such wallpapers are skipped;
                    // getPosition keeps a path from being listed twice.
                    if (new File(theme.wallpaperPath).length() > 0 && adapter.getPosition(theme.wallpaperPath) < 0) {
                        adapter.add(theme.wallpaperPath);
                    }
                }
            });
        });
    }

    public void addThemes(PackageManager packageManager, List<ResolveInfo> infos) {
        WallpaperLocalView.addThemes(themeList, infos);
    }
}
