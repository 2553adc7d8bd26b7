/*
 * Dialog button handler that closes the dialog and then finishes the given theme apply activity.
 */
package app.theme;

import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeApplyActivity;

/*
 * Dismiss theme apply dialog and finish activity
 */
public final class ThemeApplyDismissListener implements DialogInterface.OnClickListener {

  public final ThemeApplyActivity activity;

  public ThemeApplyDismissListener(ThemeApplyActivity a) {
    activity = a;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    activity.finish();
  }
}
