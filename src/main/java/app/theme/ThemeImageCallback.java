/*
 * Image-load callback whose constructor int picks the target activity. Mode 0 passes a loaded
 * bitmap to the theme apply activity's preview view through AnalyticsHelper. Any other mode hides
 * the wallpaper set activity's loading view. Failures are ignored in both modes.
 */
package app.theme;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import imageload.ImageLoadCallback;

import util.AnalyticsHelper;

public final class ThemeImageCallback implements ImageLoadCallback {

  public final int mode;
  public final AppCompatActivity activity;

  public ThemeImageCallback(AppCompatActivity appCompatActivity, int i) {
    mode = i;
    activity = appCompatActivity;
  }

  @Override
  public final void onLoadFailed() {
    // nothing to do when loading fails
  }

  @Override
  public final void onResourceReady(Object obj) {
    Drawable drawable = (Drawable) obj;
    switch (this.mode) {
      case 0: {
        // Only bitmap drawables are used; other drawable types are dropped without updating the
        // preview.
        if (drawable instanceof BitmapDrawable) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
          AnalyticsHelper.applyBitmap(bitmapDrawable.getBitmap(), ((ThemeApplyActivity) this.activity).previewView);
          return;
        }
        return;
      }
      // Hides the loading view for any drawable type, without displaying the drawable here.
      default: {
        ((WallpaperSetActivity) this.activity).loadingView.setVisibility(View.GONE);
      }
    }
  }

  private final void clearPending() {
    return;
  }

  private final void releasePending() {
    return;
  }
}
