/*
 * Routes a dialog button click to one of three actions chosen by the action code given at
 * construction. The target must be the object that action expects, or the cast in onClick throws
 * ClassCastException. The dialog and the clicked button index are ignored.
 */
package app.dialog;

import android.Manifest;
import android.content.DialogInterface;

import com.gn8.launcher.appbadge.BadgeAppListAdapter;
import com.gn8.launcher.switchwidget.switchtemplate.BluetoothSwitch;
import com.welrovan.sidebar.view.PermissionRequester;
import com.welrovan.theme.store.ThemeApplyActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Object target;

    public DialogActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        // Code 0 confirms the badge adapter, and 1 applies the activity's own selectedTheme. Any
        // other code, negative ones included, requests the BLUETOOTH_CONNECT permission through
        // the BluetoothSwitch's context.
        switch (action){
            case 0:
                BadgeAppListAdapter.onDialogConfirm((BadgeAppListAdapter)target);
                break;
            case 1:
                ((ThemeApplyActivity) target).applyTheme(((ThemeApplyActivity) target).selectedTheme);
                break;
            default:
                PermissionRequester.requestPermissions(((BluetoothSwitch)target).getContext(), new String[]{Manifest.permission.BLUETOOTH_CONNECT});
        }
    }
}
