package com.android.wallpaperpicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.clicklisteners.DialogClickListener;

import java.io.IOException;
import java.io.InputStream;

import launcher.launcher.note.R;
import wallpaper.WallpaperHelper;

/** Shows the image of the intent's data once the user asks for it, and sets it as the wallpaper. */
public class WallpaperCropActivity extends Activity {
    /** The hint shown until the image is loaded. */
    public View d;
    private ImageView image;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_crop_activity);
        d = findViewById(R.id.crop_hint);
        image = findViewById(R.id.crop_image);
        Uri uri = getIntent().getData();
        findViewById(R.id.crop_load).setOnClickListener(new DialogClickListener(4, this, uri));
        findViewById(R.id.crop_set).setOnClickListener(view -> i(uri, null, true));
    }

    /**
     * Shows the image at uri in target, an ImageView, or in this screen's image when target is
     * null.
     */
    public void i(Uri uri, Object target, boolean apply) {
        if (bitmap == null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ((ImageView) (target != null ? target : image)).setImageBitmap(bitmap);
        if (apply && bitmap != null) {
            WallpaperHelper.setWallpaperBitmap(this, bitmap, WallpaperHelper.getDesiredSize(getWindowManager()));
            finish();
        }
    }
}
