/*
 * Runnable that pushes one progress value into the wallpaper activity's progress bar, and hides
 * the bar once the value is exactly 100.
 */
package app.theme;

import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class ProgressUpdater implements Runnable {
    public final WallpaperSetHolder holder;
    public final int progress;

    public ProgressUpdater(WallpaperSetHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public final void run() {
        WallpaperSetActivity activity = holder.activity;
        activity.progressBar.setProgress(progress);
        // Only the value 100 hides the bar; lower values leave it visible.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
