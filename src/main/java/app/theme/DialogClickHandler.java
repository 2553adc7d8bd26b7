/*
 * Dispatches a dialog button click by the type fixed at construction. Type 0 confirms on a
 * ThemeDownloadActivity, and type 1 starts PermissionHelperActivity from an
 * AppStatsApplicationActivity. Any other value opens the overlay-permission settings for a
 * PermissionActivityHolder's activity.
 */
package app.theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.application.usetime.AppStatsApplicationActivity;
import com.example.application.usetime.PermissionHelperActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import corner.PermissionActivityHolder;

public final class DialogClickHandler extends Object implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickHandler(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object current = this.target;

        // A target of the wrong class for its type throws ClassCastException on the first click,
        // not at construction.
        switch (type) {
            case 0x0:
                ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) current;
                themeDownloadActivity.onDialogConfirmed();
                break;
            case 0x1:
                AppStatsApplicationActivity activity = (AppStatsApplicationActivity) current;
                Intent intent = new Intent(activity, PermissionHelperActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            default:
                // Opens the system screen for granting the overlay permission
                PermissionActivityHolder holder = (PermissionActivityHolder) current;
                // The "package:" URI points the settings screen at this app's own entry.
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + holder.activity.getPackageName()));
                holder.activity.startActivity(permissionIntent);
                // Only this branch dismisses the dialog itself.
                dialogInterface.dismiss();
                break;
        }
    }
}
