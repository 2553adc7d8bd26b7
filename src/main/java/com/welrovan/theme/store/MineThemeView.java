package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import app.theme.ThemeListAdapter;

import java.io.File;
import java.util.ArrayList;

import launcher.launcher.note.R;
import model.ThemeInfo;
import util.AnalyticsHelper;

/** The installed themes (with this app's own default theme and the downloaded ones) or icon packs; a card opens its apply screen. */
public class MineThemeView extends ListView {
    /** The order of the Mine lists: 0, as the package manager gives them. */
    public static int sortType;

    final boolean iconPacks;
    final ArrayList<ThemeInfo> themes = new ArrayList<>();
    final ThemeListAdapter adapter;
    String appliedPackage;

    public MineThemeView(Context context, boolean iconPacks) {
        super(context);
        this.iconPacks = iconPacks;
        adapter = new ThemeListAdapter(context, themes);
        setAdapter(adapter);
    }

    /** The intents theme packages answer: three for themes, then two for icon packs. */
    public static Intent[] themeIntents() {
        return new Intent[] {new Intent("com.gau.go.launcherex.theme"), new Intent("org.adw.launcher.THEMES"),
                new Intent("com.oplus.launcher.themes"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME")};
    }

    public void setApply(String packageName) {
        appliedPackage = packageName;
    }

    public void update() {
        themes.clear();
        Context context = getContext();
        if (!iconPacks) {
            add(context.getPackageName(), context.getString(R.string.theme_default_name));
        }
        PackageManager pm = context.getPackageManager();
        Intent[] intents = themeIntents();
        for (int i = iconPacks ? 3 : 0; i < (iconPacks ? 5 : 3); i++) {
            for (ResolveInfo info : pm.queryIntentActivities(intents[i], 0)) {
                add(info.activityInfo.packageName, info.loadLabel(pm).toString());
            }
        }
        // The themes downloaded from the store, one folder each, named by the folder.
        File[] folders = new File(AnalyticsHelper.themePath).listFiles(File::isDirectory);
        for (int i = 0; !iconPacks && folders != null && i < folders.length; i++) {
            add(folders[i].getName(), folders[i].getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void add(String packageName, String name) {
        for (ThemeInfo theme : themes) {
            if (theme.packageName.equals(packageName)) {
                return;
            }
        }
        ThemeInfo theme = new ThemeInfo();
        theme.packageName = packageName;
        theme.name = name;
        theme.applied = packageName.equals(appliedPackage);
        themes.add(theme);
    }
}
