/*
 * Shows the latest store themes in a ThemeLatestView, with a hidden "empty" text layered on top in
 * the same frame. When running as a tab inside a parent activity, it dims the window to 0.6 alpha
 * through WindowAlphaHandler while the list loads, then restores it to 1. The sort order comes
 * from the store preferences. When loading finishes, message 7 goes to the ThemeMessageHandler.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.clicklisteners.MultiActionClickListener;
import app.theme.ThemeMessageHandler;
import app.theme.ThemeTabHolder;
import app.theme.WindowAlphaHandler;

import data.ThemeInfo;

import java.util.ArrayList;

import launcher.launcher.note.R;

/** The latest store themes, a tab of ThemeTabActivity whose window is dimmed while they load. */
public class NewThemeTabActivity extends AppCompatActivity {
    public ThemeLatestView latestView;
    public ArrayList<ThemeInfo> themeList;
    public View contentView;
    public View emptyView;
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latestView = new ThemeLatestView(this);
        contentView = latestView;
        // These fields point at the view's own list and adapter, so the handlers see the same data
        // the view shows.
        themeList = latestView.themes;
        adapter = latestView.adapter;
        TextView empty = new TextView(this);
        empty.setText(R.string.theme_list_empty);
        // The empty text's click goes to action 2 with a holder wrapping the parent activity, not
        // this one.
        empty.setOnClickListener(new MultiActionClickListener(new ThemeTabHolder(getParent()), 2));
        empty.setVisibility(View.GONE);
        emptyView = empty;
        FrameLayout root = new FrameLayout(this);
        root.addView(contentView);
        root.addView(emptyView);
        setContentView(root);
        ThemeMessageHandler listHandler = new ThemeMessageHandler(this, 0);
        WindowAlphaHandler dimHandler = new WindowAlphaHandler(this, 0);
        // getParent() is non-null only when started inside an ActivityGroup tab, so the dimming
        // happens only there.
        boolean hosted = getParent() != null;
        if (hosted) {
            dimHandler.obtainMessage(1, 0.6f).sendToTarget();
        }
        // A missing preference gives sort type 0.
        int sortType = getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
        latestView.load(sortType, () -> {
            listHandler.sendEmptyMessage(7);
            if (hosted) {
                // Sets the alpha back to 1 so the window is no longer dimmed once loading has
                // finished.
                dimHandler.obtainMessage(1, 1f).sendToTarget();
            }
        });
    }
}
