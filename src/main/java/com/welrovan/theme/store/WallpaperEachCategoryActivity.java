/*
 * Lists the wallpapers of one category in a grid, fetched as a JSON feed named after the category;
 * tapping a cell opens WallpaperCropperActivity for that item. load is shared with
 * WallpaperTabActivity, which uses it for the "latest" feed. It therefore takes the activity, the
 * target list and the adapter as parameters, and it touches them only on the main thread. A
 * progress dialog shows while the load runs, and a TaskRunnable is posted for ten seconds later;
 * onDestroy removes that runnable if the screen closes first.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.systembar.FileUtils;
import app.theme.WallpaperLatestAdapter;

import com.ixlevia.widget.TaskRunnable;

import java.io.IOException;
import java.util.ArrayList;

import launcher.launcher.note.R;
import model.WallpaperItem;
import network.AnalyticsHelper;
import wallpaper.WallpaperHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The wallpapers of one category, named by the "category" extra. */
public class WallpaperEachCategoryActivity extends Activity {
    /** How many wallpapers the last category screen received. */
    public static int sCount;

    public Dialog progressDialog;
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WallpaperLatestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.initScreenSize(this);
        String category = getIntent().getStringExtra("category");
        setTitle(category);
        setContentView(R.layout.wallpaper_grid_activity);
        GridView grid = findViewById(R.id.wallpaper_grid);
        adapter = new WallpaperLatestAdapter(this, wallpapers);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> openCropper(this, view));
        // The dialog is indeterminate and cancelable, so back closes it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.wallpaper_loading), true, true);
        // Posted 10000 ms ahead on the main-looper handler; onDestroy clears it with
        // removeCallbacksAndMessages(null).
        handler.postDelayed(new TaskRunnable(this, 9), 10000);
        load(this, category, wallpapers, adapter, () -> {
            sCount = wallpapers.size();
            // An empty result, including one from a failed fetch, leaves the dialog up; only a
            // non-empty list closes it here.
            if (sCount > 0) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed first, so the delayed runnable cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        adapter.release();
        super.onDestroy();
    }

    /** Opens the cropper on the wallpaper that a grid cell's tag carries. */
    public static void openCropper(Context context, View cell) {
        // The cell's tag must be a WallpaperItem, or the cast fails; the extra key matches the one
        // WallpaperCropperActivity reads.
        context.startActivity(new Intent(context, WallpaperCropperActivity.class)
                .putExtra("wallpaper_item", (WallpaperItem) cell.getTag()));
    }

    /**
     * Fetches the catalog feed "wallpaper/FEED.json" from the wallpaper server off the main thread,
     * then adds its items to list, refreshes adapter and runs done.
     */
    public static void load(Activity activity, String feed, ArrayList<WallpaperItem> list, BaseAdapter adapter, Runnable done) {
        // Items are gathered in a local list on a pool thread and handed over only on the UI
        // thread, so the adapter's list never changes off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ArrayList<WallpaperItem> items = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(AnalyticsHelper.requestString(
                        WallpaperHelper.serverUrl + "/wallpaper/" + Uri.encode(feed) + ".json", new Bundle())).getJSONArray("data");
                // A missing required key throws a JSONException that ends the loop; the items
                // parsed before it are kept and still delivered.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    WallpaperItem item = new WallpaperItem();
                    item.name = object.getString("wallpaper_name");
                    item.thumbnailUrl = object.getString("wallpaper_preview");
                    item.wallpaperUrl = object.getString("wallpaper_url");
                    items.add(item);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Items are appended to whatever list already holds, and done runs even after a
            // failure, when nothing was added.
            activity.runOnUiThread(() -> {
                list.addAll(items);
                adapter.notifyDataSetChanged();
                done.run();
            });
        });
    }
}
