package app.theme;

import android.app.Activity;

/** The store's tab host, for its tab bar listener (RadioCheckedListener mode 0). */
public final class KKStoreTabHolder {
    public final Activity activity;

    public KKStoreTabHolder(Activity activity) {
        this.activity = activity;
    }
}
