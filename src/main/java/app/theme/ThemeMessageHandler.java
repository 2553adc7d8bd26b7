/*
 * Message handler shared by two screens, with the screen chosen by the mode given at construction.
 * In mode 0 the activity must be a NewThemeTabActivity: message 7 switches between the content and
 * empty views, based on whether the theme list is empty, and refreshes the list adapter. In any
 * other mode the activity must be a WallpaperSetActivity, and messages 1001 and 1002 show failure
 * and success toasts.
 */
package app.theme;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import util.AnalyticsHelper;
import launcher.launcher.note.R;

public final class ThemeMessageHandler extends Handler {
    public final int mode;
    public final AppCompatActivity activity;

    public ThemeMessageHandler(AppCompatActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0: {
                // Other message codes are ignored in this mode.
                if (message.what != 7) break;
                NewThemeTabActivity themeSettingActivity = (NewThemeTabActivity)this.activity;
                // With an empty list the empty view is shown and the adapter is not refreshed.
                if (themeSettingActivity.themeList.size() == 0) {
                    themeSettingActivity.contentView.setVisibility(View.GONE);
                    themeSettingActivity.emptyView.setVisibility(View.VISIBLE);
                    break;
                }
                themeSettingActivity.contentView.setVisibility(View.VISIBLE);
                themeSettingActivity.emptyView.setVisibility(View.GONE);
                BaseAdapter baseAdapter = themeSettingActivity.adapter;
                // The adapter may not exist yet; the visibility change has already applied either
                // way.
                if (baseAdapter == null) break;
                baseAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity)this.activity;
                if (message.what == 1001) {
                    // The waiting view is hidden but keeps its layout space.
                    wallpaperSetActivity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
                    // The toasts use the application context rather than the activity.
                    AnalyticsHelper.makeToast(wallpaperSetActivity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
                }
                if (message.what == 1002) {
                    AnalyticsHelper.makeToast(wallpaperSetActivity.getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
                }
                // Every message in this mode also reaches the base handler, which does nothing by
                // default.
                super.handleMessage(message);
            }
        }
    }
}
