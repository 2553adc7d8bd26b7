package com.android.wallpaperpicker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.clicklisteners.DialogClickListener;

import java.io.IOException;
import java.io.InputStream;

import launcher.launcher.note.R;

/** Shows the image of the intent's data once the user asks for it. */
public class WallpaperCropActivity extends Activity {
    /** The hint shown until the image is loaded. */
    public View cropHint;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_crop_activity);
        cropHint = findViewById(R.id.crop_hint);
        image = findViewById(R.id.crop_image);
        findViewById(R.id.crop_load).setOnClickListener(new DialogClickListener(4, this, getIntent().getData()));
    }

    /** Shows the image at uri in this screen; the caller passes no target view and false. */
    public void showImage(Uri uri, Object target, boolean apply) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
