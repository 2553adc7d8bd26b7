package com.android.wallpaperpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.clicklisteners.ActionClickListener;

import launcher.launcher.note.R;
import wallpaper.WallpaperPreviewFactory;

/**
 * The wallpaper picker: a strip of wallpaper tiles, and an edit mode that the toggle button
 * switches.
 */
public class WallpaperPickerActivity extends Activity {
    /** Browse mode's title and "more" row. */
    public View v;
    public View w;
    /** Shown while the strip is empty. */
    public View y;
    /** Edit mode's views: set and delete (no action), crop, and done. */
    public View l;
    public View z;
    public View A;
    public View B;
    /** Edit mode's hint. */
    public View x;
    public HorizontalScrollView m_3;
    /** The strip of tiles inside m_3. */
    public ViewGroup E;
    /** Whether the picker is in edit mode. */
    public boolean u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker_activity);
        v = findViewById(R.id.picker_title);
        w = findViewById(R.id.picker_more);
        y = findViewById(R.id.picker_empty);
        l = findViewById(R.id.picker_set);
        z = findViewById(R.id.picker_crop);
        A = findViewById(R.id.picker_delete);
        B = findViewById(R.id.picker_done);
        x = findViewById(R.id.picker_hint);
        m_3 = findViewById(R.id.picker_scroll);
        E = findViewById(R.id.picker_strip);
        findViewById(R.id.picker_toggle).setOnClickListener(new ActionClickListener(this, 3));
        B.setOnClickListener(new ActionClickListener(this, 3));
        // Edit mode's crop button: the image the user picks opens in the crop screen.
        z.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, WallpaperCropActivity.class).setData(data.getData()));
        }
    }

    /** A tile for parent showing the factory's preview, marked selected or not. */
    public View n(ViewGroup parent, WallpaperPreviewFactory factory, boolean selected) {
        ImageView tile = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.wallpaper_picker_tile);
        tile.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setImageDrawable(factory.create(parent.getContext()));
        tile.setSelected(selected);
        return tile;
    }
}
