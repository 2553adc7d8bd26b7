/*
 * Click handler for the wallpaper cropper screen, with its behavior chosen by the mode given at
 * construction. Mode 0 shows a short toast with the resolution of the cropped bitmap, or of the
 * original bitmap when nothing has been cropped yet. Any other mode loads the activity's cropped
 * bitmap back into the crop view.
 */
package app.theme;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.welrovan.theme.store.WallpaperCropperActivity;

import util.AnalyticsHelper;
import textutil.ColorMath;

public final class CropClickListener implements View.OnClickListener {
    public final int mode;
    public final WallpaperCropperActivity activity;

    public CropClickListener(WallpaperCropperActivity wallpaperCropperActivity, int mode) {
        this.mode = mode;
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 : {
                int height;
                int width;
                WallpaperCropperActivity wallpaperCropperActivity = this.activity;
                Bitmap cropped = wallpaperCropperActivity.croppedBitmap;
                // The cropped bitmap takes priority over the original.
                if (cropped != null) {
                    width = cropped.getWidth();
                    height = cropped.getHeight();
                } else {
                    Bitmap original = wallpaperCropperActivity.originalBitmap;
                    // With neither bitmap loaded, the click shows nothing.
                    if (original == null) {
                        return;
                    }
                    width = original.getWidth();
                    height = original.getHeight();
                }
                AnalyticsHelper.makeToast(wallpaperCropperActivity, Toast.LENGTH_SHORT, ColorMath.formatPair(width, height, "Wallpaper resolution: ", " x ")).show();
                break;
            }
            default : {
                WallpaperCropperActivity wallpaperCropperActivity = this.activity;
                wallpaperCropperActivity.cropView.setBitmap(wallpaperCropperActivity.croppedBitmap);
            }
        }
    }
}
