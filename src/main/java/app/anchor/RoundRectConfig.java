/*
 * Opens the page at path with whatever app handles it, in a new task, and shows a short toast when
 * no app can.
 */
package app.anchor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import launcher.launcher.note.R;

/** Opens a store theme's own page. */
public final class RoundRectConfig {
    private RoundRectConfig() {
    }

    public static void openThemePage(Context context, String path) {
        // The new-task flag lets the start work from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT).show();
        }
    }
}
