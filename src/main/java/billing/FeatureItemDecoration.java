/*
 * Adds horizontal spacing around each feature page.
 */
package billing;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a 16 dp gap on each side of every feature page. */
public final class FeatureItemDecoration extends RecyclerView.ItemDecoration {
    public final int gap;

    public FeatureItemDecoration(Activity activity) {
        // Converts 16 dp to whole pixels. Density 2.0 gives 32 px, and 2.625 gives 42 px.
        gap = Math.round(16 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only left and right; no top or bottom gap.
        outRect.set(gap, 0, gap, 0);
    }
}
