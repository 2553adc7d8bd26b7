/*
 * Dialog button handler that sends the user to the system overlay-permission screen, then closes
 * the dialog.
 */
package app.clicklisteners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system screen that lets this app draw over other apps. */
public final class OverlayPermissionListener implements DialogInterface.OnClickListener {

    public final SidebarState state;

    public OverlayPermissionListener(SidebarState state, int kind) {
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The package: Uri makes the settings screen open on this app's own entry rather than on
        // the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + state.context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        state.context.startActivity(intent);
        dialog.dismiss();
    }
}
