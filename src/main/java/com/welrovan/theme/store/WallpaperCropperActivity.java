/*
 * Loads the wallpaper with Glide into a CropImageTarget, using the intent's data when present and
 * otherwise the url of the WallpaperItem extra. The radio group, the two crop buttons and the
 * apply dialog each hand this activity to a listener. Those listeners share its public fields: the
 * bitmaps, the crop view and the handler. cropBitmap scales to the screen height stored by
 * FileUtils.initScreenSize, so that call must come first.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.clicklisteners.ActivityHolder;
import app.systembar.FileUtils;
import app.theme.CropClickListener;
import app.theme.CropImageTarget;
import app.theme.DialogChoiceListener;
import app.theme.RadioCheckedListener;

import com.bumptech.glide.Glide;
import com.welrovan.cropper.CropImageView;

import launcher.launcher.note.R;
import model.WallpaperItem;
import util.AnalyticsHelper;

/**
 * Crops a wallpaper, the image of the intent's data or the catalog's "wallpaper_item", to a still,
 * slightly scrolling or scrolling screen shape, and sets it on the chosen screens.
 */
public class WallpaperCropperActivity extends Activity {
    public Context context;
    public WallpaperManager wallpaperManager;
    public Uri imageUri;
    public WallpaperItem wallpaperItem;
    /** One view under two names. */
    public CropImageView cropImageView;
    public CropImageView cropView;
    public RadioGroup wallpaperTypeGroup;
    public RadioButton narrowRatioButton;
    public RadioButton wideRatioButton;
    public Bitmap originalBitmap;
    public Bitmap croppedBitmap;
    /** Toasts the outcome of a set: 1002 success, 1001 failure. */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper_activity);
        context = getApplicationContext();
        // Stores the screen size that cropBitmap reads later, so it runs before any crop can
        // happen.
        FileUtils.initScreenSize(this);
        wallpaperManager = WallpaperManager.getInstance(this);
        imageUri = getIntent().getData();
        // Null when the extra is absent; the load below then needs a data uri, because with both
        // missing it reads a field of null.
        wallpaperItem = (WallpaperItem) getIntent().getSerializableExtra("wallpaper_item");
        cropImageView = cropView = findViewById(R.id.crop_view);
        wallpaperTypeGroup = findViewById(R.id.wallpaper_type_group);
        narrowRatioButton = findViewById(R.id.static_type);
        wideRatioButton = findViewById(R.id.static_scroll_type);
        wallpaperTypeGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 1));
        // The callback handles every message itself: any what other than 1002, not only 1001,
        // shows the failure toast.
        handler = new Handler(Looper.getMainLooper(), message -> {
            AnalyticsHelper.makeToast(context, message.what == 1002 ? R.string.set_wallpaper_success : R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            return true;
        });
        findViewById(R.id.crop_resolution).setOnClickListener(new CropClickListener(this, 0));
        findViewById(R.id.crop_last).setOnClickListener(new CropClickListener(this, 1));
        // The apply button asks which screens to set, listing wallpaper_set_targets; the choice
        // goes to a DialogChoiceListener over an ActivityHolder that wraps this activity.
        findViewById(R.id.crop_apply).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.wallpaper_set_as)
                .setItems(R.array.wallpaper_set_targets, new DialogChoiceListener(new ActivityHolder(this, 0), 0))
                .show());
        Glide.with(this).load(imageUri != null ? imageUri : wallpaperItem.wallpaperUrl).into(new CropImageTarget(this));
    }

    /** Scales a crop to the screen's height, keeps it as the last crop and returns it. */
    public Bitmap cropBitmap(Bitmap bitmap) {
        // Example: with a screen height of 1920, a 1080x1440 crop gives a scale of 1.333 and
        // becomes 1440x1920.
        float scale = (float) FileUtils.screenHeight / bitmap.getHeight();
        // Math.max keeps the width at least 1 pixel, because createScaledBitmap rejects a width of
        // zero.
        croppedBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), FileUtils.screenHeight, true);
        return croppedBitmap;
    }
}
