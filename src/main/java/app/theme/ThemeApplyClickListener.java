/*
 * Opens a theme's detail screen on click. If a folder named after the theme's packageName exists
 * under themePath, it starts ThemeDownloadActivity with a data.ThemeInfo built from the name and
 * package. Otherwise it starts ThemeApplyActivity with the model.ThemeInfo, the list position, a
 * wallpaper-adapter flag and the icon background color the adapter holds for that package.
 */
package app.theme;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import model.ThemeInfo;

import java.io.File;
import java.io.Serializable;

import util.AnalyticsHelper;

public final class ThemeApplyClickListener implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final ThemeInfo theme;
    public final int position;

    public ThemeApplyClickListener(ThemeListAdapter adapter, ThemeInfo themeInfo, int i) {
        this.adapter = adapter;
        this.theme = themeInfo;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (new File(AnalyticsHelper.themePath, theme.packageName).isDirectory()) {
            // A downloaded theme opens its download screen, as a store card does.
            data.ThemeInfo info = new data.ThemeInfo();
            info.name = theme.name;
            // The download screen receives the package name in the path field of the other
            // ThemeInfo type.
            info.path = theme.packageName;
            adapter.context.startActivity(new Intent(adapter.context, ThemeDownloadActivity.class).putExtra("theme_data", info));
            return;
        }
        Intent intent = new Intent(this.adapter.context, ThemeApplyActivity.class);
        intent.putExtra("theme_data", this.theme);
        intent.putExtra("position", this.position);
        intent.putExtra("extra_color_wallpaper", TextUtils.equals(this.theme.packageName, "com.welrovan.theme.wallpaper_adapter"));
        // The cast selects the Serializable overload of putExtra for the looked-up color.
        intent.putExtra("theme_icon_bg_color", (Serializable) this.adapter.iconBgColors.get(this.theme.packageName));
        this.adapter.context.startActivity(intent);
    }
}
