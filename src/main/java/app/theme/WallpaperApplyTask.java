/*
 * Decodes a drawable resource through the theme apply activity and scales it to the window's
 * desired wallpaper size. It then sets it as the system wallpaper, records the size and signals
 * the change through WallpaperHelper. All of this is blocking work, including an optional
 * two-second sleep.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.WindowManager;

import com.welrovan.theme.store.ThemeApplyActivity;

import device.DeviceUtils;

import wallpaper.WallpaperHelper;

public final class WallpaperApplyTask implements Runnable {

  public final ThemeApplyActivity activity;
	public final int resourceId;

	public WallpaperApplyTask(ThemeApplyActivity appCompatActivity, int i) {
    activity = appCompatActivity;
    resourceId = i;
  }

  @Override
	public final void run() {
    // Devices flagged by DeviceUtils get a two-second pause before decoding; an interrupt only
    // ends the pause early.
    if (DeviceUtils.needsDelay()) {
      try {
        Thread.sleep(2000);
      } catch (InterruptedException e) {
      }
    }
    ThemeApplyActivity appCompatActivity = activity;
    Bitmap bitmap = BitmapFactory.decodeResource(appCompatActivity.getResources(), resourceId);
    // decodeResource returns null when the resource cannot be decoded, and in that case no
    // wallpaper is set.
    if (bitmap != null) {
      Resources resources = appCompatActivity.getResources();
      // Scale the bitmap to the desired wallpaper size
      PointF pointF = WallpaperHelper.getDesiredSize((WindowManager) appCompatActivity.getSystemService(Context.WINDOW_SERVICE));
      Bitmap scaled = WallpaperHelper.scaleToSize(bitmap, pointF);
      WallpaperHelper.setWallpaperBitmap(appCompatActivity, scaled, pointF);
      // On API 24 and later the same scaled bitmap is also passed with target 2.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        WallpaperHelper.setWallpaperForTarget(appCompatActivity, scaled, pointF, 2);
      }
      WallpaperHelper.saveWallpaperInfo(appCompatActivity, "", pointF);
      WallpaperHelper.notifyWallpaperChanged(appCompatActivity);
    }
	}
}
