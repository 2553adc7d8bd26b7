/*
 * Handles a dialog choice; the constructor's int selects the behaviour, and the Object target is
 * cast to match. Value 0 starts a crop-and-set wallpaper task for a cropper activity, value 1
 * starts a set task for a wallpaper set activity, and any other value opens the overlay-permission
 * settings screen for this package. Both wallpaper tasks run on the shared AsyncTask thread pool.
 */
package app.theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.clicklisteners.ActivityHolder;

import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import corner.PermissionActivityHolder;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

  public final int type;
  public final Object target;

  public DialogChoiceListener(Object object, int i) {
    type = i;
    target = object;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (type) {
      case 0: {
        // Maps the tapped item index to a set mode: item 0 gives 1, item 1 gives 2, and any other
        // item gives 3, so which=2 yields 3.
        int setMode = (which != 0) ? ((which == 1) ? 2 : 3) : 1;
        WallpaperCropperActivity cropperActivity = (WallpaperCropperActivity) ((ActivityHolder) target).activity;
        new WallpaperCropTask(cropperActivity, cropperActivity, setMode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return;
      }
      case 1: {
        int setMode = (which != 0) ? ((which == 1) ? 2 : 3) : 1;
        WallpaperSetActivity setActivity = ((WallpaperSetActivity) target);
        new WallpaperSetTask(setActivity, setActivity, setMode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return;
      }
      default: {
        PermissionActivityHolder permissionActivityHolder = ((PermissionActivityHolder) target);
        permissionActivityHolder.activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((PermissionActivityHolder) target).activity.getPackageName())));
        dialog.dismiss();
      }
    }
  }
}
