/*
 * Long-pressing a local wallpaper cell opens a dialog whose "delete" button passes the pressed
 * view and the dialog to DeleteWallpaperListener.
 */
package app.theme;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class WallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView wallpaperView;

    public WallpaperLongClickListener(WallpaperLocalView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> aaptv, View view, int i, long l) {
        // With WallpaperLocalAdapter the item id is the position, so id 0 is the choose cell;
        // returning true consumes the press without a dialog.
        if (l == 0) {
            return true;
        }

        AlertDialog mDialog = new AlertDialog.Builder(this.wallpaperView.activity).create();
        mDialog.setTitle("deletewallpaper");
        mDialog.setButton("delete", new DeleteWallpaperListener(this, view, mDialog));
        mDialog.show();
        return true;
    }
}
