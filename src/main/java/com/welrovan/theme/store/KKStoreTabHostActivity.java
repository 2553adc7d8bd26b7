/*
 * Builds the store screen in code: a toolbar, a TabHost that fills the middle, and a RadioGroup
 * below it that serves as the visible tab bar. The TabHost's own tab strip is hidden. Each tab's
 * content is an activity started inside this ActivityGroup's LocalActivityManager. Radio changes
 * go to RadioCheckedListener through a KKStoreTabHolder wrapping this activity, which is how the
 * bar can switch tabs.
 */
package com.welrovan.theme.store;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toolbar;

import app.theme.KKStoreTabHolder;
import app.theme.RadioCheckedListener;

import launcher.launcher.note.R;

/** The theme and wallpaper store: a toolbar, the THEME, WALLPAPER and MINE tabs and their tab bar. */
public class KKStoreTabHostActivity extends ActivityGroup {
    /** The folder the store keeps its files under (".ThemePlay/..."). */
    public static String rootPath = Environment.getExternalStorageDirectory().getPath();

    public Toolbar toolbar;
    public TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.play_theme_tab_title);
        root.addView(toolbar);
        // The host is fully set up before tabs are added, because addTab with Intent content needs
        // setup(LocalActivityManager) to have run.
        tabHost = newTabHost(this);
        tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this, ThemeTabActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this, WallpaperTabActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("MINE").setIndicator("MINE").setContent(new Intent(this, MineTabActivity.class)));
        // A height of 0 with weight 1 makes the tab content take all the height the toolbar and
        // the bar leave.
        root.addView(tabHost, new LinearLayout.LayoutParams(-1, 0, 1));
        RadioGroup bar = new RadioGroup(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // ids and names are matched by index, so the first button, theme_tab, carries the first
        // title.
        int[] ids = {R.id.theme_tab, R.id.wallpaper_tab, R.id.mine_tab};
        int[] names = {R.string.play_theme_tab_title, R.string.play_wallpaper_tab_title, R.string.play_mine_tab_title};
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(ids[i]);
            button.setText(names[i]);
            bar.addView(button, new RadioGroup.LayoutParams(0, -2, 1));
        }
        // The first button is checked before the listener is attached, so this initial check does
        // not reach the listener.
        bar.check(R.id.theme_tab);
        bar.setOnCheckedChangeListener(new RadioCheckedListener(new KKStoreTabHolder(this), 0));
        root.addView(bar);
        setContentView(root);
    }

    /** A TabHost whose tabs may be activities of group; its own tab strip stays hidden. */
    static TabHost newTabHost(ActivityGroup group) {
        TabHost host = new TabHost(group, null);
        // TabHost.setup looks up its children by the framework ids tabhost, tabs and tabcontent,
        // and fails without them.
        host.setId(android.R.id.tabhost);
        LinearLayout box = new LinearLayout(group);
        box.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabs = new TabWidget(group);
        tabs.setId(android.R.id.tabs);
        // The framework's tab strip stays in the tree for setup but is hidden; the RadioGroup
        // replaces it on screen.
        tabs.setVisibility(View.GONE);
        box.addView(tabs);
        FrameLayout content = new FrameLayout(group);
        content.setId(android.R.id.tabcontent);
        box.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        host.addView(box, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Must run after the tabs and content frame are added; the activity manager lets Intent
        // tabs run as child activities.
        host.setup(group.getLocalActivityManager());
        return host;
    }
}
