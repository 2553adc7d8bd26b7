/*
 * Works in two passes. The first pass looks up the theme package's theme_wallpaper string
 * resource, resolves it to a drawable in that package and applies it, then sets the activity flag
 * and reposts itself after 500 ms on the decor view's handler. The second pass clears the flag and
 * sends the apply-theme broadcast limited to this app's package, at most once per theme info
 * object.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.welrovan.theme.store.ThemeApplyActivity;

import model.ThemeInfo;

import wallpaper.RoundRectConfig;

/*
 * Applies the theme's bundled wallpaper, then broadcasts the apply-theme intent
 */
public final class ThemeApplyBroadcastTask implements Runnable {
	public final ThemeApplyActivity activity;
	public final int position;


	public ThemeApplyBroadcastTask(ThemeApplyActivity a, int p) {
		this.activity = a;
		this.position = p;
	}

  @Override
	public final void run() {
    // Set the theme wallpaper once, then re-run after a delay to send the broadcast
    ThemeApplyActivity app = this.activity;
    ThemeInfo theme = app.themeInfo;
    String pkg = theme.packageName;
    boolean wallpaperSet = false;
    try {
      Context themeContext = app.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
      Resources themeRes = themeContext.getResources();
      int strId = themeRes.getIdentifier("theme_wallpaper", "string" , pkg);
      // getIdentifier returns 0 when a name is not found, so themes without a wallpaper name or
      // drawable skip the wallpaper step.
      if (strId > 0) {
        int wallpaperId = themeRes.getIdentifier(themeRes.getString(strId), "drawable", pkg);
        if (wallpaperId > 0 && !app.wallpaperApplied) {
          RoundRectConfig.applyWallpaper(app, themeRes, wallpaperId);
          wallpaperSet = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any failure in the lookup leaves wallpaperSet false, so the flow goes straight to the
    // broadcast.
    if (wallpaperSet) {
      app.wallpaperApplied = true;
      app.getWindow().getDecorView().getHandler().postDelayed(this, 500);
      return;
    }
    app.wallpaperApplied = false;

    try {
      // Broadcast the theme only once
    	if (!theme.applied) {
    		Intent applyIntent = new Intent(app.getPackageName() + ".ACTION_APPLY_THEME");
    		applyIntent.putExtra("EXTRA_THEME_PKG", theme.packageName);
    		applyIntent.putExtra("EXTRA_THEME_NAME", theme.name);
    		if(app.iconShape != null) {
    			applyIntent.putExtra("EXTRA_THEME_ICONSHAPE", app.iconShape);
    			applyIntent.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", app.iconShapeFillAll);
    		}
    		applyIntent.setPackage(app.getPackageName());
    		applyIntent.putExtra("theme_data", app.themeInfo);
    		applyIntent.putExtra("position", position);
    		app.sendBroadcast(applyIntent);
    	}

      // The theme is marked applied even when the broadcast was skipped, so later runs never
      // broadcast again for this theme object.
      theme.applied = true;
    } catch (Exception e) {
    }
  }
}
