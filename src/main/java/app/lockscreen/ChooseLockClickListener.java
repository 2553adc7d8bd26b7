/*
 * Dialog click handler that starts the lock-pattern chooser with request code 1102 from the given
 * activity. The constructor fixes requestCode at 101, so every click, whichever button, takes that
 * branch.
 */
package app.lockscreen;

import android.app.Activity;
import android.content.Context;

import com.gn8.launcher.locker.ChooseLockPattern;

public final class ChooseLockClickListener implements android.content.DialogInterface.OnClickListener {
    public final int requestCode;
    public final Context context;

    public ChooseLockClickListener(Activity context) {
        int requestCode = 101;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        if (requestCode == 101) {
            ChooseLockPattern.startChooseLockActivity(context, 1102);
        }
    }
}
