/*
 * The add button opens the system document picker for any number of images. When the picker
 * returns OK, the picked URIs are gathered without duplicates and passed with this activity to
 * BackgroundExecutor in a c_2.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.window.area.c_2;

import app.concurrent.BackgroundExecutor;

import java.util.LinkedHashSet;

import launcher.launcher.note.R;

/** The auto wallpaper's gallery settings: the user picks photos, and the readable ones are kept. */
public class GallerySettingsActivity extends Activity {
    static final int REQUEST_PICK_PHOTOS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_settings);
        findViewById(R.id.gallery_add_photos).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK_PHOTOS));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick, or a result without data are ignored.
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A linked set drops a URI seen twice while keeping the order of the picks.
        LinkedHashSet<Uri> uris = new LinkedHashSet<>();
        ClipData clip = data.getClipData();
        // A multiple pick fills the clip data, while a single pick may come only through getData,
        // so both are read.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        BackgroundExecutor.execute(new c_2(4, this, uris));
    }
}
