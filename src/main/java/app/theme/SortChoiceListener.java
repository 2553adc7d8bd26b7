/*
 * Answers a choice in the theme sort dialog. The chosen position is saved under
 * "theme_latest_sort" in "store_pref_file", and the latest themes are then sorted again.
 */
package app.theme;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeTabActivity;

/** A choice of the theme sort dialog: stores it and re-sorts the latest themes. */
public final class SortChoiceListener implements DialogInterface.OnClickListener {
    public final ThemeTabActivity activity;
    /**
     * Maps a dialog position to a sort type. It must have an entry for every option the dialog
     * shows.
     */
    public final int[] sortTypes;

    public SortChoiceListener(ThemeTabActivity activity, int[] sortTypes) {
        this.activity = activity;
        this.sortTypes = sortTypes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The saved value is the dialog position, not the sort type. sortTypes maps one to the
        // other.
        activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit()
                .putInt("theme_latest_sort", which).apply();
        dialog.dismiss();
        activity.sortThemes(sortTypes[which]);
    }
}
