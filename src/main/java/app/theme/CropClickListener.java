package app.theme;

import android.graphics.Bitmap;
import android.view.View;

import com.welrovan.theme.store.WallpaperCropperActivity;

import util.AnalyticsHelper;
import textutil.ColorMath;

/**
 * Mode 0 toasts the wallpaper resolution. Any other mode puts croppedBitmap back into the crop
 * view.
 */
public final class CropClickListener implements View.OnClickListener {
    public final int mode;
    public final WallpaperCropperActivity activity;

    public CropClickListener(WallpaperCropperActivity wallpaperCropperActivity, int n2) {
        mode = n2;
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 : {
                int n2;
                int n3;
                WallpaperCropperActivity wallpaperCropperActivity = this.activity;
                Bitmap bitmap = wallpaperCropperActivity.croppedBitmap;
                // Reports the cropped bitmap's size if present, else the original's. With neither
                // loaded, nothing is shown.
                if (bitmap != null) {
                    n3 = bitmap.getWidth();
                    n2 = wallpaperCropperActivity.croppedBitmap.getHeight();
                } else {
                    Bitmap bitmap2 = wallpaperCropperActivity.originalBitmap;
                    if (bitmap2 == null) {
                        return;
                    }
                    n3 = bitmap2.getWidth();
                    n2 = wallpaperCropperActivity.originalBitmap.getHeight();
                }
                AnalyticsHelper.makeToast(wallpaperCropperActivity, 0, ColorMath.formatPair(n3, n2, "Wallpaper resolution: ", " x ")).show();
                break;
            }
            default : {
                WallpaperCropperActivity wallpaperCropperActivity = this.activity;
                wallpaperCropperActivity.cropView.setBitmap(wallpaperCropperActivity.croppedBitmap);
            }
        }
    }
}
