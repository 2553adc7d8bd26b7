/*
 * Shows the intent's image in a TransformSetImageView and lets the user choose which screens to
 * set it on. Glide loads the image with a ThemeImageCallback listening, and a ThemeMessageHandler
 * is made for this activity. The progress views, the handler and imageUri are public for those
 * helpers and for the DialogChoiceListener that takes the choice. saveAppliedPath keeps the last
 * applied image under "applied_wallpaper" in the "wallpaper_info" preferences.
 */
package com.welrovan.theme.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.DialogChoiceListener;
import app.theme.StringListAdapter;
import app.theme.ThemeImageCallback;
import app.theme.ThemeMessageHandler;
import app.theme.TipDismissListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import launcher.launcher.note.R;

/**
 * Shows the image of the intent's data, which a pinch zooms, and sets it as the wallpaper of the
 * home screen, the lock screen or both.
 */
public class WallpaperSetActivity extends AppCompatActivity {
    /** The kind of wallpaper this screen sets: 0, a still image. */
    public static int wallpaperType;

    public ProgressBar progressBar;
    public View loadingView;
    public Handler handler;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set_activity);
        imageUri = getIntent().getData();
        handler = new ThemeMessageHandler(this, 1);
        progressBar = findViewById(R.id.set_progress);
        loadingView = findViewById(R.id.watting);
        Glide.with(this).load(imageUri).listener(new ThemeImageCallback(this, 1))
                .into((TransformSetImageView) findViewById(R.id.set_image));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        View tip = findViewById(R.id.set_tip);
        // A missing key counts as true, so the tip shows on a first run; the TipDismissListener is
        // given the preferences and the tip view.
        if (prefs.getBoolean("is_first_wallpaper_tips", true)) {
            tip.setVisibility(View.VISIBLE);
            tip.setOnClickListener(new TipDismissListener(prefs, tip));
        }
        // The targets are copied into an ArrayList because Arrays.asList gives a list of fixed
        // size.
        findViewById(R.id.set_button).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.wallpaper_set_as)
                .setAdapter(new StringListAdapter(this, new ArrayList<>(Arrays.asList(
                        getResources().getStringArray(R.array.wallpaper_set_targets)))), new DialogChoiceListener(this, 1))
                .show());
    }

    /** Records the image last applied as wallpaper. */
    public static void saveAppliedPath(Context context, String path) {
        // apply writes in the background and returns before the value is stored on disk; each call
        // replaces the earlier value.
        context.getSharedPreferences("wallpaper_info", Context.MODE_PRIVATE).edit()
                .putString("applied_wallpaper", path).apply();
    }

    public static void saveAppliedUri(Context context, Uri uri) {
        // Stores the uri's string form under the same key, so uri must not be null.
        saveAppliedPath(context, uri.toString());
    }
}
