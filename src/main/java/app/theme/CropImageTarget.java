/*
 * Receives a loaded image for the wallpaper cropper and hands it to the activity. For a bitmap
 * drawable it picks a default aspect-ratio button from the image shape, stores the bitmap as the
 * activity's original, shows it in the crop view and hides the progress bar. If the drawable holds
 * no bitmap, it closes the activity and shows a long error toast. Clearing the load does nothing.
 */
package app.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrovan.theme.store.WallpaperCropperActivity;

import util.AnalyticsHelper;
import imagetarget.ImageLoadTarget;
import launcher.launcher.note.R;

public final class CropImageTarget extends ImageLoadTarget {
    public final WallpaperCropperActivity activity;

    public CropImageTarget(WallpaperCropperActivity wallpaperCropperActivity) {
        super();
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object object) {
        final Drawable drawable = (Drawable) object;
        // Drawables that are not bitmap drawables are ignored, so the progress bar stays visible.
        if ((drawable instanceof BitmapDrawable)) {
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            final WallpaperCropperActivity wallpaperCropperActivity = this.activity;
            if (bitmap != null) {
                // narrow images select the first ratio option, others the second
                object = wallpaperCropperActivity.narrowRatioButton;
                // The wide button is chosen at a width-to-height ratio of 0.667 or more. A
                // 1080x1920 image gives 0.5625 and keeps narrow; a 1920x1080 image gives about
                // 1.78 and selects wide.
                if (((float) bitmap.getWidth() / (float) bitmap.getHeight()) >= 0.667f) {
                    object = wallpaperCropperActivity.wideRatioButton;
                }

                ((Checkable) object).setChecked(true);
                // Storing the original lets CropClickListener fall back to it when no cropped
                // bitmap exists.
                wallpaperCropperActivity.originalBitmap = bitmap;
                wallpaperCropperActivity.cropView.setBitmap(bitmap);
                ((ProgressBar) wallpaperCropperActivity.findViewById(R.id.progressBar1)).setVisibility(View.GONE);
            } else {
                // The activity is finished first, and it is still the context for the toast shown
                // after it.
                wallpaperCropperActivity.finish();
                AnalyticsHelper.makeToast(wallpaperCropperActivity, Toast.LENGTH_LONG, "Ooops! Time Out,try agian please!").show();
            }
        }
    }
}
