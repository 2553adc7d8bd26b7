/*
 * Shows an installed theme's preview and an Apply button that asks for confirmation in an
 * AlertDialog. The preview is the theme package's own wallpaper drawable, found by name through
 * that package's resources and passed to ThemeImageCallback. applyTheme records the theme and
 * opens a progress dialog. It then stores the package as the current theme and posts
 * ThemeApplyBroadcastTask with the list position. A ThemeActionReceiver for the app's
 * ACTION_APPLY_THEME broadcast is registered for the activity's lifetime.
 */
package com.welrovan.theme.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.dialog.DialogActionListener;
import app.theme.PagerItemAdapter;
import app.theme.ThemeActionReceiver;
import app.theme.ThemeApplyBroadcastTask;
import app.theme.ThemeApplyDismissListener;
import app.theme.ThemeImageCallback;

import com.gn8.launcher.theme.LauncherThemeUtil;
import com.welrovan.theme.store.util.RoundRectImageView;

import java.util.ArrayList;

import launcher.launcher.note.R;
import model.ThemeInfo;

/** An installed theme's preview pages and Apply button; the apply broadcast closes the progress dialog. */
public class ThemeApplyActivity extends AppCompatActivity {
    /**
     * The theme being shown; applyTheme replaces it with the theme it applies.
     */
    public ThemeInfo themeInfo;
    public ThemeInfo selectedTheme;
    /**
     * Kept in a field so code outside this method can dismiss it when applying finishes.
     */
    public Dialog applyDialog;
    public ImageView previewView;
    /** An icon shape sent with the theme; this screen chooses none. */
    public String iconShape;
    public boolean iconShapeFillAll;
    public boolean wallpaperApplied;
    private int position;
    private ThemeActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry the theme under "theme_data"; the name is read from it
        // right away.
        themeInfo = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        selectedTheme = themeInfo;
        // The list position, 0 when absent, is later given to ThemeApplyBroadcastTask.
        position = getIntent().getIntExtra("position", 0);
        setTitle(themeInfo.name);
        previewView = new RoundRectImageView(this, null);
        try {
            // The theme's wallpaper, named by its theme_wallpaper string, is its preview.
            String pkg = themeInfo.packageName;
            // A context for the theme's package gives access to that package's resources.
            Resources res = createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // Two lookups: the theme_wallpaper string holds a drawable's name, which is then
            // resolved to the drawable's id in the same package.
            int id = res.getIdentifier(res.getString(res.getIdentifier("theme_wallpaper", "string", pkg)), "drawable", pkg);
            new ThemeImageCallback(this, 0).onResourceReady(res.getDrawable(id, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<View> pages = new ArrayList<>();
        pages.add(previewView);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerItemAdapter(pages));
        Button apply = new Button(this);
        apply.setId(R.id.theme_apply_button);
        // An already applied theme shows "applied" with a disabled button, so it cannot be applied
        // again.
        apply.setText(themeInfo.applied ? R.string.theme_applied : R.string.theme_apply);
        apply.setEnabled(!themeInfo.applied);
        // Applying happens only through the dialog's positive button; cancel goes to
        // ThemeApplyDismissListener.
        apply.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(getString(R.string.theme_apply_confirm, themeInfo.name))
                .setPositiveButton(R.string.theme_apply, new DialogActionListener(this, 1))
                .setNegativeButton(android.R.string.cancel, new ThemeApplyDismissListener(this))
                .show());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(apply);
        setContentView(root);
        receiver = new ThemeActionReceiver(this, 1);
        // The action carries this app's package name as a prefix and is not exported, so only this
        // app's apply broadcast arrives.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(getPackageName() + ".ACTION_APPLY_THEME"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Applies theme: its wallpaper first, then the broadcast, while a progress dialog shows. */
    public void applyTheme(ThemeInfo theme) {
        themeInfo = theme;
        // The progress dialog opens before the package is stored and before the task is posted.
        applyDialog = ProgressDialog.show(this, null, getString(R.string.theme_applying));
        LauncherThemeUtil.setThemePackageName(this, theme.packageName);
        // Posting to the decor view runs the task on the UI thread after the current frame, once
        // the progress dialog has started showing.
        getWindow().getDecorView().post(new ThemeApplyBroadcastTask(this, position));
    }
}
