/*
 * Static helpers for coloring an Activity's system bars: the side color from shared preferences,
 * the status bar height, dp-to-pixel conversion and alpha replacement. setStatusBarColor picks its
 * approach by API level. Before Lollipop it makes the status bar translucent and paints a view
 * sized by getStatusBarHeight behind it. From Lollipop on it sets the window's bar colors
 * directly.
 */
package app.systembar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public abstract class StatusBarHelper {

    public static final boolean supported;

    static {
        supported = true;
    }

    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    /**
     * Returns the stored pref_side_screen_main_color only while pref_enable_color_mode is true,
     * with black if none is stored; otherwise it returns white.
     */
    public static int getSideColor(Context context) {
        if(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_enable_color_mode", false)){
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_side_screen_main_color", Color.BLACK);
        } else {
            return Color.WHITE;
        }
    }

    /**
     * Reads the platform status_bar_height dimension. It returns 0 when that resource is missing
     * or any lookup throws.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        try {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *
     * @param dp A value in dp (density independent pixels) unit.
     * @return An integer value to represent Pixels equivalent to dp according to device
     */
    public static int dpToPx(float dp, DisplayMetrics displayMetrics){
        // applyDimension multiplies by the density, then Math.round rounds to nearest: 15dp at
        // density 1.5 is 22.5, which returns 23.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                displayMetrics));
    }

    // Keeps the RGB channels of color and takes the alpha channel from the top byte of alpha
    public static int withAlpha(int color, int alpha){
        // For example, alpha 0x80000000 shifts to 128, so 0xFF336699 becomes 0x80336699.
        return Color.argb((alpha & 0xff000000) >>> 24,
                Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                ViewGroup mContentView = ((ViewGroup) activity.findViewById(android.R.id.content));
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int statusBarHeight = getStatusBarHeight(activity);
                View mChildView = mContentView.getChildAt(0);
                if (mChildView != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                    // The height check skips a child that is already status-bar sized, so a repeat
                    // call does not push down the tint view inserted at index 0.
                    if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                        ViewCompat.setFitsSystemWindows(mChildView, false);
                        lp.topMargin = statusBarHeight;
                        mChildView.setLayoutParams(lp);
                    }
                }
                View statusBarView = mContentView.getChildAt(0);
                // On a first call, index 0 still holds the content, so a new tint view is
                // inserted. On later calls that view is found here and only recolored.
                if (statusBarView == null ||
                        statusBarView.getLayoutParams() == null ||
                        statusBarView.getLayoutParams().height != statusBarHeight) {
                    // add a view whose height is equal to status bar's height in order to set the status bar tint color
                    statusBarView = new View(activity);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    statusBarView.setBackgroundColor(color);

                    mContentView.addView(statusBarView, 0, lp);
                } else {
                    statusBarView.setBackgroundColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                // With translucency cleared, the window paints the bar backgrounds itself. Both
                // bars get the same color, and any exception or NoSuchMethodError is ignored.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(color);
            } catch(Exception | NoSuchMethodError e){}
        }
    }
}
