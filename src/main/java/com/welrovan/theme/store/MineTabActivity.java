/*
 * Stacks three titled lists: installed themes, icon packs and wallpapers, each given an equal
 * share of the height. On each resume it reads the currently applied theme package, passes it to
 * both MineThemeView lists and then refreshes them. A ThemeActionReceiver is registered from
 * onCreate to onDestroy for install, uninstall and download-and-apply broadcasts.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.theme.ThemeActionReceiver;

import com.gn8.launcher.theme.LauncherThemeUtil;

import launcher.launcher.note.R;

/** The MINE tab: installed themes, icon packs and the themes' wallpapers. */
public class MineTabActivity extends Activity {
    public MineThemeView tabView;
    public MineThemeView iconPackView;
    public MineWallpaperView wallpaperView;
    public String appliedPackage;
    public boolean updating;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private ThemeActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tabView = new MineThemeView(this, false);
        iconPackView = new MineThemeView(this, true);
        wallpaperView = new MineWallpaperView(this);
        int[] titles = {R.string.mine_themes, R.string.mine_icon_packs, R.string.mine_wallpapers};
        // The titles and views arrays are matched by index.
        android.view.View[] views = {tabView, iconPackView, wallpaperView};
        for (int i = 0; i < views.length; i++) {
            TextView title = new TextView(this);
            title.setText(titles[i]);
            root.addView(title);
            // A height of 0 with weight 1 gives each of the three lists the same share of the
            // height.
            root.addView(views[i], new LinearLayout.LayoutParams(-1, 0, 1));
        }
        setContentView(root);
        receiver = new ThemeActionReceiver(this, 0);
        IntentFilter filter = new IntentFilter(ThemeEachCategoryActivity.ACTION_INSTALLED);
        filter.addAction(ThemeEachCategoryActivity.ACTION_UNINSTALLED);
        filter.addAction("action_download_and_apply_theme");
        // Not exported, so only this app's broadcasts arrive; ThemeDownloadActivity sends the
        // download-and-apply action with its own package set.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a theme applied on another screen is marked when the user
        // comes back.
        appliedPackage = LauncherThemeUtil.getThemePackageName(this, true);
        // Must come before update, because MineThemeView.add compares each package with the
        // applied one as it builds the list.
        tabView.setApply(appliedPackage);
        iconPackView.setApply(appliedPackage);
        tabView.update();
        iconPackView.update();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
