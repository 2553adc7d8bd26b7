package app.clicklisteners;

import android.content.DialogInterface;

/** MIUI pop-up notice button: marks the flag so the dismiss listener opens the editor. */
public final class XiaomiPermissionListener implements DialogInterface.OnClickListener {

    public final boolean[] buttonPressed;

    public XiaomiPermissionListener(SidebarState state, boolean[] buttonPressed) {
        this.buttonPressed = buttonPressed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        buttonPressed[0] = true;
        dialog.dismiss();
    }
}
