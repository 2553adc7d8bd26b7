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
    public View titleView;
    public View moreView;
    /** Shown while the strip is empty. */
    public View emptyView;
    /** Edit mode's views: set and delete (no action), crop, and done. */
    public View setButton;
    public View cropButton;
    public View deleteButton;
    public View doneButton;
    /** Edit mode's hint. */
    public View hintView;
    public HorizontalScrollView scrollView;
    /** The strip of tiles inside scrollView. */
    public ViewGroup strip;
    /** Whether the picker is in edit mode. */
    public boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker_activity);
        titleView = findViewById(R.id.picker_title);
        moreView = findViewById(R.id.picker_more);
        emptyView = findViewById(R.id.picker_empty);
        setButton = findViewById(R.id.picker_set);
        cropButton = findViewById(R.id.picker_crop);
        deleteButton = findViewById(R.id.picker_delete);
        doneButton = findViewById(R.id.picker_done);
        hintView = findViewById(R.id.picker_hint);
        scrollView = findViewById(R.id.picker_scroll);
        strip = findViewById(R.id.picker_strip);
        findViewById(R.id.picker_toggle).setOnClickListener(new ActionClickListener(this, 3));
        doneButton.setOnClickListener(new ActionClickListener(this, 3));
        // Edit mode's crop button: the image the user picks opens in the crop screen.
        cropButton.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, WallpaperCropActivity.class).setData(data.getData()));
        }
    }

    /** A tile for parent showing the factory's preview, marked selected or not. */
    public View createTile(ViewGroup parent, WallpaperPreviewFactory factory, boolean selected) {
        ImageView tile = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.wallpaper_picker_tile);
        tile.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setImageDrawable(factory.create(parent.getContext()));
        tile.setSelected(selected);
        return tile;
    }
}
