/*
 * A wallpaper store screen whose RadioGroup of tabs decides which child of the pages container is
 * visible. The category and latest grids come from the layout. The latest grid is filled through
 * WallpaperEachCategoryActivity.load with the "latest" feed, and a tap on it opens the cropper.
 * The local grid is a WallpaperLocalView added in code, and the live page is added the first time
 * it is chosen. Picked images come back through onActivityResult, and onDestroy unregisters the
 * receivers that this activity and the local view registered.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import app.clicklisteners.ActionClickListener;
import app.systembar.FileUtils;
import app.theme.WallpaperCategoryAdapter;
import app.theme.WallpaperLatestAdapter;

import com.welrovan.theme.store.livewallpaper.LiveWallpaperTabView;

import java.util.ArrayList;

import launcher.launcher.note.R;
import model.WallpaperItem;

/**
 * The wallpaper store: categories, latest, kept and live wallpapers, and a 3D wallpapers button.
 */
public class WallpaperTabActivity extends Activity {
    /**
     * The list behind latestAdapter; load appends to it on the main thread.
     */
    private final ArrayList<WallpaperItem> latest = new ArrayList<>();
    private WallpaperLatestAdapter latestAdapter;
    private WallpaperLocalView localView;
    private ViewGroup pages;
    /** The 3D button's "open_wallpaper3d" shows the live wallpapers. */
    private final BroadcastReceiver open3d = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((RadioGroup) findViewById(R.id.wallpaper_tabs)).check(R.id.tab_live);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.initScreenSize(this);
        setContentView(R.layout.wallpaper_tab_activity);
        pages = findViewById(R.id.wallpaper_pages);
        GridView categories = findViewById(R.id.category_grid);
        categories.setAdapter(new WallpaperCategoryAdapter(this));
        categories.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, WallpaperEachCategoryActivity.class).putExtra("category", (String) view.getTag())));
        GridView latestGrid = findViewById(R.id.latest_grid);
        latestAdapter = new WallpaperLatestAdapter(this, latest);
        latestGrid.setAdapter(latestAdapter);
        latestGrid.setOnItemClickListener((parent, view, position, id) -> WallpaperEachCategoryActivity.openCropper(this, view));
        // The callback is empty because this screen has no dialog to close.
        WallpaperEachCategoryActivity.load(this, "latest", latest, latestAdapter, () -> { });
        localView = new WallpaperLocalView(this);
        // Hidden until its tab is chosen; showPage sets the visibility of every child.
        localView.setVisibility(View.GONE);
        pages.addView(localView);
        findViewById(R.id.wallpaper_3d).setOnClickListener(new ActionClickListener(this, 2));
        // Not exported, so only broadcasts from this app open the live page.
        ContextCompat.registerReceiver(this, open3d, new IntentFilter("open_wallpaper3d"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ((RadioGroup) findViewById(R.id.wallpaper_tabs)).setOnCheckedChangeListener((group, checkedId) -> showPage(checkedId));
    }

    /**
     * Shows the page of the checked tab; the live page is made, and its catalog fetched, on first
     * use.
     */
    private void showPage(int tabId) {
        // The count guard adds the live view only once: the indexes expect two layout pages before
        // localView at 2, and the live view then becomes the fourth child, at 3.
        if (tabId == R.id.tab_live && pages.getChildCount() < 4) {
            pages.addView(new LiveWallpaperTabView(this));
        }
        // Any id other than the first three tabs, tab_live included, maps to page 3.
        int page = tabId == R.id.tab_categories ? 0 : tabId == R.id.tab_latest ? 1 : tabId == R.id.tab_local ? 2 : 3;
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match the one the picker was started with; a cancelled pick lacks
        // RESULT_OK and is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            localView.savePicked(data);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(open3d);
        latestAdapter.release();
        // The local view registers its receiver on this activity and never unregisters it, so the
        // activity does that here before it is destroyed.
        if (localView.refreshReceiver != null) {
            unregisterReceiver(localView.refreshReceiver);
        }
        super.onDestroy();
    }
}
