package com.welrovan.theme.store.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.theme.WallpaperTask;

import com.android.billingclient.api.q_2;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.util.ArrayList;

import wallpaperlist.WallpaperAdapter;
import wallpaperlist.WallpaperItem;

/** The live wallpapers of the three catalog sources, in shuffled order. */
public class LiveWallpaperTabView extends FrameLayout {
    public ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    public WallpaperAdapter adapter;
    public final GridView listView;

    public LiveWallpaperTabView(Context context) {
        super(context);
        listView = new GridView(context);
        listView.setNumColumns(2);
        addView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            WallpaperItem item = wallpaperItems.get(position);
            if ("type_video_wallpaper".equals(item.type)) {
                context.startActivity(new Intent(context, VideoPreviewActivity.class)
                        .putExtra("video_name", item.name).putExtra("video_url", item.videoUrl));
            }
        });
        WallpaperTask task = new WallpaperTask();
        task.target = new q_2(this, q_2.CATALOG);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
