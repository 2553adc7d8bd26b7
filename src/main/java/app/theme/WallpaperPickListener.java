/*
 * Handles taps in the local wallpaper grid: the cell with item id 0 opens a system picker that may
 * return several images, and any other cell opens WallpaperSetActivity for its file. All three
 * launches go through the view's activity with request code 1.
 */
package app.theme;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

public final class WallpaperPickListener implements AdapterView.OnItemClickListener {
    public final WallpaperLocalView wallpaperView;

    public WallpaperPickListener(WallpaperLocalView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public final void onItemClick(AdapterView<?> aaptv, View view, int i, long l) {
        if (l == 0) {
            // The first item opens an image picker; Xiaomi devices use GET_CONTENT instead of OPEN_DOCUMENT
            boolean isXiaoMi = TextUtils.equals("Xiaomi", Build.BRAND);
            String string;
            if (!isXiaoMi) {
                // OPEN_DOCUMENT with CATEGORY_OPENABLE limits choices to images that can be opened
                // as a stream; EXTRA_ALLOW_MULTIPLE lets several be picked.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                // If a default handler resolves, the intent goes straight to it; otherwise it is
                // wrapped in a chooser with an empty title.
                ComponentName componentName = intent.resolveActivity(this.wallpaperView.activity.getPackageManager());
                string = "";
                if (componentName == null) {
                    intent = Intent.createChooser(intent, string);
                } else {
                    intent.setComponent(componentName);
                }
                this.wallpaperView.activity.startActivityForResult(intent, 1);
            } else {
                // The same request is built with GET_CONTENT and without the openable category.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                ComponentName componentName = intent.resolveActivity(this.wallpaperView.activity.getPackageManager());
                string = "";
                if (componentName == null) {
                    intent = Intent.createChooser(intent, string);
                } else {
                    intent.setComponent(componentName);
                }
                this.wallpaperView.activity.startActivityForResult(intent, 1);
            }
        } else {
            Intent intent = new Intent(this.wallpaperView.getContext(), WallpaperSetActivity.class);
            // Cell i maps to wallpaperPaths[i - 1], the same one-cell offset the adapter uses for
            // the choose cell, passed as a file URI.
            intent.setData(Uri.fromFile(new File((String) this.wallpaperView.wallpaperPaths.get(i - 1))));
            this.wallpaperView.activity.startActivityForResult(intent, 1);
        }
    }
}
