/*
 * Handles the delete button of the long-press wallpaper dialog: it deletes the pressed cell's
 * wallpaper files, reloads the local wallpaper list into the view, refreshes its adapter and then
 * closes the dialog.
 */
package app.theme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import util.AnalyticsHelper;

public final class DeleteWallpaperListener implements DialogInterface.OnClickListener {
    public final WallpaperLongClickListener owner;
    public final View itemView;

    public DeleteWallpaperListener(WallpaperLongClickListener owner, View itemView, AlertDialog dialog) {
        this.owner = owner;
        this.itemView = itemView;
        this.dialog = dialog;
    }

    public final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The tag, set by WallpaperLocalAdapter.bindItem, is the file name with ".png" removed;
        // both file names are rebuilt from it.
        String string = this.itemView.getTag().toString();
        AnalyticsHelper.deleteWallpaperFile(string + ".jpg");
        AnalyticsHelper.deleteWallpaperImage(string + ".png");
        owner.wallpaperView.wallpaperPaths = AnalyticsHelper.getLocalWallpapers();
        owner.wallpaperView.adapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
