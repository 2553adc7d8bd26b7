/*
 * Shows a two-column grid and starts a background WallpaperTask for it. The task gets a q_2 target
 * built from this view and q_2.CATALOG. wallpaperItems starts empty and adapter stays unset,
 * because this constructor fills neither of them.
 */
package com.welrovan.theme.store.livewallpaper;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.WallpaperTask;

import com.android.billingclient.api.q_2;

import java.util.ArrayList;

import wallpaperlist.WallpaperAdapter;
import wallpaperlist.WallpaperItem;

/** The live wallpapers of the three catalog sources, in shuffled order. */
public class LiveWallpaperTabView extends FrameLayout {
    public ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    public WallpaperAdapter adapter;
    public final RecyclerView listView;

    public LiveWallpaperTabView(Context context) {
        super(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, 2));
        addView(listView);
        WallpaperTask task = new WallpaperTask();
        task.target = new q_2(this, q_2.CATALOG);
        // THREAD_POOL_EXECUTOR lets this load run beside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
