/*
 * Dismisses the first-run wallpaper tip. On click it saves the "is_first_wallpaper_tips"
 * preference as false and hides the tip view.
 */
package app.theme;

import android.content.SharedPreferences;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class TipDismissListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final View tipView;

    public TipDismissListener(SharedPreferences prefs, View tipView) {
        this.prefs = prefs;
        this.tipView = tipView;
    }

    @Override
    public final void onClick(View view) {
        // Touches WallpaperSetActivity so its class is initialized.
        int wallpaperType = WallpaperSetActivity.wallpaperType;
        // commit() writes synchronously, so the flag is stored before the view is hidden.
        prefs.edit().putBoolean("is_first_wallpaper_tips", false).commit();
        tipView.setVisibility(View.GONE);
    }
}
