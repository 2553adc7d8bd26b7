/*
 * Acts when the MIUI notice closes, but only after XiaomiPermissionListener has set the shared
 * flag. Closing the notice any other way opens nothing.
 */
package app.clicklisteners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** After the MIUI notice's button: opens MIUI's permission editor, else the app details. */
public final class PopupDismissListener implements DialogInterface.OnDismissListener {

    public final SidebarState state;
    /**
     * One-element array shared with XiaomiPermissionListener, so that its click can set the flag
     * this listener reads.
     */
    public final boolean[] buttonPressed;

    public PopupDismissListener(SidebarState state, boolean[] buttonPressed) {
        this.state = state;
        this.buttonPressed = buttonPressed;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!buttonPressed[0]) {
            return;
        }
        String pkg = state.context.getPackageName();
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", pkg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            state.context.startActivity(intent);
        } catch (Exception e) {
            // The MIUI-only action has no handler on other systems, so the standard app details
            // page for the same package is tried next. If that also fails, nothing opens.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                state.context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
