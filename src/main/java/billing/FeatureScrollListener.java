/*
 * After each scroll of the feature pager comes to rest, it sets page opacity so only the snapped
 * page shows fully.
 */
package billing;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** When the feature pages settle, the page snapped to shows fully and the others are dimmed. */
public final class FeatureScrollListener extends RecyclerView.OnScrollListener {
    public final PagerSnapHelper snapHelper;
    public final Activity activity;
    public final LinearLayoutManager layoutManager;

    public FeatureScrollListener(PagerSnapHelper snapHelper, Activity activity, LinearLayoutManager layoutManager) {
        this.snapHelper = snapHelper;
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only once scrolling has stopped, and not while the activity is finishing.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || activity.isFinishing()) {
            return;
        }
        View snapped = snapHelper.findSnapView(layoutManager);
        // Only pages attached to the layout are updated. If findSnapView returns null, every page
        // is dimmed to 0.5.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            child.setAlpha(child == snapped ? 1f : 0.5f);
        }
    }
}
