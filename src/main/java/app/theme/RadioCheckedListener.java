/*
 * Reacts to radio group selection changes in one of two modes, chosen by the constructor's int.
 * Mode 0 treats the owner as a store tab holder and switches the store activity's tab host by tag,
 * setting the toolbar title for the theme and wallpaper tabs. Any other mode treats the owner as
 * the wallpaper cropper activity and sets the crop view's aspect ratio from the screen size cached
 * in FileUtils.
 */
package app.theme;

import android.widget.RadioGroup;
import android.widget.TabHost;

import app.systembar.FileUtils;

import com.welrovan.cropper.CropImageView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;

import launcher.launcher.note.R;

/*
 * Radio checked change listener
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

  public final int mode;
  public final Object owner;

  public RadioCheckedListener(Object object, int i) {
    mode = i;
    owner = object;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int id) {
    TabHost tabHost;
    String tag;
    switch (mode) {
      case 0: {
    	    KKStoreTabHolder kKStoreTabHolder = (KKStoreTabHolder) owner;
    		if (id == R.id.theme_tab) {
    			((KKStoreTabHostActivity) kKStoreTabHolder.activity).toolbar.setTitle(R.string.play_theme_tab_title);
    			tabHost = ((KKStoreTabHostActivity) kKStoreTabHolder.activity).tabHost;
    			tag = "THEME";
    		} else if (id == R.id.wallpaper_tab) {
    			((KKStoreTabHostActivity) kKStoreTabHolder.activity).toolbar.setTitle(R.string.play_wallpaper_tab_title);
    			tabHost = ((KKStoreTabHostActivity) kKStoreTabHolder.activity).tabHost;
    			tag = "WALLPAPER";
    		} else if (id == R.id.mine_tab) {
    			tabHost = ((KKStoreTabHostActivity) kKStoreTabHolder.activity).tabHost;
    			tag = "MINE";
    		} else {
    			// Unknown button ids change neither the title nor the tab.
    			return;
    		}
    		tabHost.setCurrentTabByTag(tag);
          return;
        }
        default: {
          int width = FileUtils.screenWidth;
          WallpaperCropperActivity activity = (WallpaperCropperActivity) owner;
          // The screen size is initialised lazily; if it is still non-positive after initialising,
          // the ratio is left unchanged so that no zero or negative ratio is set.
          if (width <= 0 || FileUtils.screenHeight <= 0) {
            FileUtils.initScreenSize(activity);
            if (FileUtils.screenWidth <= 0 || FileUtils.screenHeight <= 0) {
                return;
            }
          }
          CropImageView cropImageView;
          int cropWidth;
          if (id == R.id.static_type) {
            cropImageView = activity.cropImageView;
            cropWidth = FileUtils.screenWidth;
          } else if (id == R.id.static_scroll_type) {
            cropImageView = activity.cropImageView;
            // Static-scroll crops 10 percent wider than the screen; a 1080 px width gives (int)
            // 1188.0 = 1188.
            cropWidth = (int) (((float) FileUtils.screenWidth) * 1.1f);
          } else if (id != R.id.scroll_type) {
            return;
          } else {
            cropImageView = activity.cropImageView;
            // Scroll type crops at twice the screen width, so a 1080 by 1920 screen gives a
            // 2160:1920 ratio.
            cropWidth = FileUtils.screenWidth * 2;
          }
          cropImageView.setAspectRatio(cropWidth, FileUtils.screenHeight);
          return;
        }
    }
  }
}
