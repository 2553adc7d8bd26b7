/*
 * Crops and applies a wallpaper from the cropper activity in three AsyncTask stages, with the
 * fields bitmap and checkedId carrying state between them. onPreExecute shows the progress bar and
 * reads the cropped bitmap and the checked wallpaper-type radio id on the UI thread.
 * doInBackground picks the size from that id, suggests dimensions, crops through the activity,
 * sets the bitmap by mode and records the applied source. onPostExecute reports failure to the
 * activity handler and hides the progress bar.
 */
package app.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import app.systembar.FileUtils;

import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.IOException;

import launcher.launcher.note.R;

import wallpaper.WallpaperHelper;

public final class WallpaperCropTask extends AsyncTask {

  public Context appContext;
  public ProgressBar progressBar;
  public final WallpaperCropperActivity activity;
  public Bitmap bitmap = null;
  /**
   * Stays -1 when no type is checked or the read fails, which leaves the size null in
   * doInBackground.
   */
  public int checkedId = -1;
  /**
   * Set mode taken from the dialog choice: 1, 2 or 3.
   */
  public final int mode;

  public WallpaperCropTask(WallpaperCropperActivity wallpaperCropperActivity, WallpaperCropperActivity wallpaperCropperActivity2, int mode) {
    activity = wallpaperCropperActivity;
    this.mode = mode;
  }

  @Override
  public final Object doInBackground(Object[] objArr) {
    PointF pointF;
    WallpaperCropperActivity wallpaperCropperActivity = activity;
    try {
      // Each type's size matches the crop ratio set in RadioCheckedListener: screen width, 1.1
      // times it, or twice it, all at screen height.
      if (checkedId == R.id.static_type) {
        pointF = new PointF(FileUtils.screenWidth, FileUtils.screenHeight);
        wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(FileUtils.screenWidth, FileUtils.screenHeight);
        WallpaperHelper.notifyWallpaperChanged(wallpaperCropperActivity.getApplicationContext());
      } else if (checkedId == R.id.static_scroll_type) {
        pointF = new PointF(((float) FileUtils.screenWidth) * 1.1f, (float) FileUtils.screenHeight);
        wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions((int) (((float) FileUtils.screenWidth) * 1.1f), FileUtils.screenHeight);
        WallpaperHelper.notifyWallpaperChanged(wallpaperCropperActivity.getApplicationContext());
      } else if (checkedId == R.id.scroll_type) {
        pointF = new PointF((float) (FileUtils.screenWidth * 2), (float) FileUtils.screenHeight);
        wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(FileUtils.screenWidth * 2, FileUtils.screenHeight);
        WallpaperHelper.notifyWallpaperChanged(wallpaperCropperActivity.getApplicationContext());
      } else {
        pointF = null;
      }
      bitmap = wallpaperCropperActivity.cropBitmap(bitmap);
      int i = this.mode;
      // Mode 3 sets the manager bitmap and also passes it with target 2; mode 1 uses only the
      // manager; other modes, such as 2, pass the mode value itself as the target.
      if (i == 3) {
        wallpaperCropperActivity.wallpaperManager.setBitmap(bitmap);
        WallpaperHelper.setWallpaperForTarget(wallpaperCropperActivity, bitmap, pointF, 2);
      } else if (i == 1) {
        wallpaperCropperActivity.wallpaperManager.setBitmap(bitmap);
      } else {
        WallpaperHelper.setWallpaperForTarget(wallpaperCropperActivity, bitmap, pointF, i);
      }
      // Message 1002 is sent after a successful set, 1001 from onPostExecute after a failed one.
      if (wallpaperCropperActivity.handler != null) {
        wallpaperCropperActivity.handler.sendEmptyMessage(1002);
      }
      // A content uri takes precedence over the wallpaper item when recording the applied source.
      Uri uri = wallpaperCropperActivity.imageUri;
      if (uri != null) {
        WallpaperSetActivity.saveAppliedUri(wallpaperCropperActivity, uri);
      } else if (wallpaperCropperActivity.wallpaperItem != null) {
        WallpaperSetActivity.saveAppliedPath(wallpaperCropperActivity.context, wallpaperCropperActivity.wallpaperItem.wallpaperUrl);
      }
      return true;
    } catch (OutOfMemoryError e2) {
      System.gc();
      e2.printStackTrace();
      return false;
    } catch (IOException e3) {
      e3.printStackTrace();
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public final void onPostExecute(Object obj) {
    Boolean bool = (Boolean) obj;
    // doInBackground returns true or false on every path, so the unboxing below never sees null.
    super.onPostExecute(bool);
    if (!bool && activity.handler != null) {
      activity.handler.sendEmptyMessage(1001);
    }
    // The bar is hidden on both success and failure.
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
    WallpaperCropperActivity wallpaperCropperActivity = activity;
    progressBar = wallpaperCropperActivity.findViewById(R.id.progressBar1);
    progressBar.setVisibility(View.VISIBLE);
    // A failure here is only logged; bitmap and checkedId then keep their defaults of null and -1
    // for doInBackground.
    try {
      bitmap = wallpaperCropperActivity.cropImageView.getCroppedBitmap();
      checkedId = wallpaperCropperActivity.wallpaperTypeGroup.getCheckedRadioButtonId();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
