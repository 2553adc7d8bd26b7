/*
 * Two static helpers: a null-safe emptiness test for collections and a fixed dialog theme
 * resource.
 */
package tracking;

import android.content.Context;

import java.util.Collection;

import launcher.launcher.note.R;

public final class EventTracker {
    private EventTracker() {
    }

    /**
     * False for null as well as for empty.
     */
    public static boolean hasItems(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /** The theme of the app's Material dialogs. */
    public static int getDialogTheme(Context context) {
        return R.style.LibTheme_MD_Dialog;
    }
}
