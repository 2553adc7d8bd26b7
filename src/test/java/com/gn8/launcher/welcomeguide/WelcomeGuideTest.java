/*
 * Tests the welcome guide's theme list and what a theme tap does. Tapping the second of the four
 * themes moves the check from the first one, stores a theme package name and a dock shape
 * preference, and sets the system wallpaper in the background. The style toast row shows a fixed
 * string, and the go button starts a home-category activity and finishes the guide.
 */
package com.gn8.launcher.welcomeguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.gn8.launcher.theme.LauncherThemeUtil;
import launcher.launcher.note.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideTest {
    @Test
    public void themeTapStoresAndAppliesThemeThenGoLeaves() throws Exception {
        var activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.root_view).getBackground());
        RecyclerView list = activity.findViewById(R.id.select_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        CheckBox first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.theme_check_iv);
        assertTrue(first.isChecked());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(first.isChecked());
        assertEquals("com.oro.launcher.wallpaper_adapter_gradient_samsung", LauncherThemeUtil.getThemePackageName(activity, false));
        // The default of -2 tells an unset preference apart from the stored value 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_dock_shape", -2));
        var wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        // The wallpaper is set off the main thread, so the loop polls for up to 250 × 20 ms = 5
        // seconds of real time.
        for (int i = 0; i < 250 && wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        activity.findViewById(R.id.style_toast).performClick();
        assertEquals(activity.getString(R.string.theme_select_style_toast), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.theme_select_goto).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
