/*
 * Handles a store theme that is delivered as a zip. A DownloadButton shows download, progress or
 * apply, depending on whether the theme's folder already exists under themePath. A click in state
 * 0 starts ThemeDownloadTask. A click in state 2 asks for confirmation, and DialogClickHandler 0
 * leads to onDialogConfirmed. That method sets the folder's wallpaper.jpg with WallpaperTask,
 * stores the folder name as the current theme package, and sends two broadcasts restricted to this
 * app. One of them reaches this activity's own ThemeActionReceiver.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.theme.DialogClickHandler;
import app.theme.ThemeActionReceiver;
import app.theme.ThemeDownloadTask;
import app.theme.WallpaperTask;

import com.gn8.launcher.theme.LauncherThemeUtil;

import data.ThemeInfo;

import java.io.File;

import launcher.launcher.note.R;

import util.AnalyticsHelper;

/** A store theme that installs here: downloads and unpacks its zip, then applies its wallpaper.jpg. */
public class ThemeDownloadActivity extends Activity {
    /**
     * Public so the download task can change its state and progress from outside.
     */
    public DownloadButton downloadButton;
    public Dialog applyDialog;
    private ThemeInfo theme;
    private String themeName;
    private ThemeActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        // ThemeDownloadTask unpacks "name.zip" into themePath + "name/".
        themeName = new File(theme.path).getName().split("\\.")[0];
        // The themes folder is created before any download needs it.
        new File(AnalyticsHelper.themePath).mkdirs();
        TextView title = new TextView(this);
        title.setText(theme.name);
        downloadButton = new DownloadButton(this);
        // An existing folder means the theme is already unpacked, so the button starts at apply
        // (2); otherwise it starts at download (0).
        downloadButton.state = new File(AnalyticsHelper.themePath, themeName).isDirectory() ? 2 : 0;
        downloadButton.setOnClickListener(v -> {
            // State 1 is not handled, so clicks during a download do nothing.
            if (downloadButton.state == 0) {
                new ThemeDownloadTask(this, theme.path, AnalyticsHelper.themePath, this).execute();
            } else if (downloadButton.state == 2) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.theme_apply_confirm, theme.name))
                        .setPositiveButton(R.string.theme_apply, new DialogClickHandler(this, 0))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        // A height of 48 dp in pixels; at a density of 2.75 it is (int) 132.0 = 132 px.
        root.addView(downloadButton, -1, (int) (getResources().getDisplayMetrics().density * 48));
        setContentView(root);
        // Listens for the app's ACTION_APPLY_THEME, the same action onDialogConfirmed sends below.
        receiver = new ThemeActionReceiver(this, 2);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(getPackageName() + ".ACTION_APPLY_THEME"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Apply confirmed: sets the theme's wallpaper, stores it as the applied theme and broadcasts it. */
    public void onDialogConfirmed() {
        // Kept in a field so it can be dismissed from outside this method.
        applyDialog = ProgressDialog.show(this, null, getString(R.string.theme_applying));
        new WallpaperTask(this).execute(new String[] {AnalyticsHelper.themePath + themeName + "/wallpaper.jpg"});
        // The folder name is stored as the package name, the same value MineThemeView uses for
        // downloaded themes, so the MINE list marks it as applied.
        LauncherThemeUtil.setThemePackageName(this, themeName);
        // Reaches MineTabActivity's receiver, whose filter includes this action.
        sendBroadcast(new Intent("action_download_and_apply_theme").putExtra("extra_theme_package_name", themeName).setPackage(getPackageName()));
        // Also reaches this activity's own receiver registered in onCreate.
        sendBroadcast(new Intent(getPackageName() + ".ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", themeName)
                .putExtra("EXTRA_THEME_NAME", theme.name).setPackage(getPackageName()));
    }

    /** The download button: state 0 download, 1 downloading (progress in percent), 2 apply. */
    public static class DownloadButton extends View {
        /**
         * 0, 1 or 2 as listed above; it is read only when drawing, so a change shows after the
         * next draw.
         */
        public int state;
        /**
         * Percent from 0 to 100, used only in state 1.
         */
        public int progress;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DownloadButton(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            // 16 scaled pixels, so the label follows the user's font size.
            paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            // State 1 lays a light gray background under the progress bar; states 0 and 2 each use
            // their own solid color.
            paint.setColor(state == 1 ? Color.LTGRAY : state == 0 ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x43, 0xA0, 0x47));
            canvas.drawRect(0, 0, width, getHeight(), paint);
            String label = getResources().getString(state == 0 ? R.string.theme_download : R.string.theme_apply);
            if (state == 1) {
                paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
                // The bar's width is progress percent of the view's width; at width 400 and
                // progress 25 it is 100 px.
                canvas.drawRect(0, 0, width * progress / 100f, getHeight(), paint);
                // During a download, the label is the percent, such as "25%".
                label = progress + "%";
            }
            paint.setColor(state == 1 ? Color.BLACK : Color.WHITE);
            // ascent is negative, so the baseline (h - ascent - descent) / 2 centers the text; h
            // 100, ascent -30, descent 8 gives 61.
            canvas.drawText(label, width / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
