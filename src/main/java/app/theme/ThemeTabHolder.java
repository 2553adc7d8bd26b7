package app.theme;

import android.app.Activity;

/** The activity that hosts a theme list, for MultiActionClickListener kind 2. */
public final class ThemeTabHolder {
    public final Activity activity;

    public ThemeTabHolder(Activity activity) {
        this.activity = activity;
    }
}
