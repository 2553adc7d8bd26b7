package corner;

import android.app.Activity;

/** The screen that asks for the overlay permission, handed to the permission dialog's button. */
public final class PermissionActivityHolder {

    public final Activity activity;

    public PermissionActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
