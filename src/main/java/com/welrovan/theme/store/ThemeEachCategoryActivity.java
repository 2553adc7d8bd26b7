/*
 * Shows, in a grid, the store themes whose category matches the "category" extra, ignoring case.
 * updateThemes fills the list that the grid's adapter reads. On its first call it fetches every
 * store theme on a worker thread and caches them in loadedData. It then calls itself again on the
 * main thread to filter the cache into themes. Install and uninstall broadcasts reach a
 * ThemeActionReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.theme.ThemeActionReceiver;

import data.ThemeInfo;

import java.util.ArrayList;

import launcher.launcher.note.R;

/** The store themes of one category; refreshed when a theme is installed or uninstalled. */
public class ThemeEachCategoryActivity extends Activity {
    public static final String ACTION_INSTALLED = "com.welrovan.themeaction_installed_theme";
    public static final String ACTION_UNINSTALLED = "com.welrovan.themeaction_uninstalled_theme";

    /**
     * The list handed to the adapter; it is cleared and refilled in place, so the adapter sees
     * each change after notifyDataSetChanged.
     */
    public final ArrayList<ThemeInfo> themes = new ArrayList<>();
    /** All store themes once loaded; null until then. */
    public ArrayList<ThemeInfo> loadedData;
    public ProgressDialog loadingDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseAdapter adapter;
    private ThemeActionReceiver receiver;
    private String category;
    /**
     * Keeps a second fetch from starting while one is running; it is cleared on the main thread
     * when the fetch returns.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing this is null, and equalsIgnoreCase(null) returns false, so no
        // theme is listed.
        category = getIntent().getStringExtra("category");
        setTitle(category);
        GridView grid = new GridView(this);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_latest));
        adapter = new ThemeLatestView.StoreAdapter(this, themes);
        grid.setAdapter(adapter);
        setContentView(grid);
        receiver = new ThemeActionReceiver(this, 3);
        IntentFilter filter = new IntentFilter(ACTION_INSTALLED);
        filter.addAction(ACTION_UNINSTALLED);
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // With nothing loaded yet, the receiver's refresh starts the load, its dialog and time-out.
        receiver.onReceive(this, new Intent(ACTION_INSTALLED));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it, later broadcasts would reach a
        // destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Lists the loaded themes of this category; starts loading them when none are loaded. */
    public void updateThemes() {
        if (loadedData == null) {
            if (!loading) {
                loading = true;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    ArrayList<ThemeInfo> all = ThemeLatestView.fetch();
                    runOnUiThread(() -> {
                        // loadedData is set before the recursive call so that the call takes the
                        // filtering branch. A failed fetch yields an empty, non-null list, so it
                        // is never retried.
                        loading = false;
                        loadedData = all;
                        updateThemes();
                        adapter.notifyDataSetChanged();
                        // The dialog is dismissed only if one was created, and clearing the field
                        // keeps any later pass from dismissing it again.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    });
                });
            }
            return;
        }
        // Example: with loaded categories "Dark", "dark" and "Light" and a category of "DARK", the
        // first two are kept, in their loaded order.
        themes.clear();
        for (ThemeInfo theme : loadedData) {
            if (theme.category.equalsIgnoreCase(category)) {
                themes.add(theme);
            }
        }
    }
}
