/*
 * Holds the home screen as four-column GridLayout pages, only the current one visible, above a
 * dock. Items are placed by their ItemInfo: dock items take equal widths, others go to the page of
 * their screenId, which is created when needed. A horizontal fling animates to the next or
 * previous page, and a page change asked for mid-animation is stored to run afterwards.
 * mapOverItems walks the items for operators; the two badge passes share a set of missed-call
 * packages, which the first fills and the second uses to badge those icons.
 */
package com.gn8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.gn8.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The home screen's pages of icons; a fling changes page. */
public class Workspace extends FrameLayout {
    static final int COLUMNS = 4;

    final Launcher mLauncher;
    /**
     * A page's index is its screenId.
     */
    final ArrayList<GridLayout> mPages = new ArrayList<>();
    /** The dock under the pages. */
    ViewGroup mHotseat;
    /**
     * The only page left VISIBLE after a switch.
     */
    int mCurrentPage;
    /** A page change asked for during another; it runs when that one ends. */
    Runnable mDeferredTask;
    /**
     * True from the start of a page animation until its end.
     */
    private boolean mSwitching;
    private final GestureDetector mGestures;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling counts only when more horizontal than vertical; vx = -2000 and vy = 300
                // moves to the next page.
                boolean horizontal = Math.abs(vx) > Math.abs(vy);
                if (horizontal) {
                    snapToPage(mCurrentPage + (vx < 0 ? 1 : -1), true);
                }
                // False for a vertical fling, so the gesture is not taken.
                return horizontal;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A fling takes the gesture from the icons under it.
        return mGestures.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mGestures.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void addInScreen(View child, ItemInfo info) {
        if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
            // Width 0 with weight 1 splits the dock equally: four icons get a quarter each.
            mHotseat.addView(child, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            return;
        }
        // Pages up to the screenId are made, so screenId 2 on an empty workspace makes pages 0, 1
        // and 2.
        while (mPages.size() <= info.screenId) {
            GridLayout page = new GridLayout(getContext());
            page.setColumnCount(COLUMNS);
            // 8 dp converted to pixels.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            page.setPadding(pad, pad, pad, pad);
            page.setVisibility(mPages.size() == mCurrentPage ? VISIBLE : GONE);
            mPages.add(page);
            addView(page);
        }
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        mPages.get(info.screenId).addView(child, lp);
    }

    public void removeAllItems() {
        removeAllViews();
        // The page list is cleared too, so the next addInScreen rebuilds pages from 0.
        mPages.clear();
        mHotseat.removeAllViews();
    }

    /** Runs the operator over the pages' and the dock's items, with recurse inside folders too. */
    public void mapOverItems(boolean recurse, ItemOperator op) {
        // A copy, so adding the dock leaves mPages as it is.
        ArrayList<ViewGroup> containers = new ArrayList<>(mPages);
        containers.add(mHotseat);
        for (ViewGroup container : containers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                ItemInfo info = (ItemInfo) v.getTag();
                // A folder's contents are visited before the folder itself, with no view.
                if (recurse && info instanceof FolderInfo) {
                    for (ShortcutInfo item : ((FolderInfo) info).contents) {
                        if (op.evaluate(item, null)) {
                            // True from the operator ends the whole walk, not only the folder.
                            return;
                        }
                    }
                }
                // Children without an item tag are skipped.
                if (info != null && op.evaluate(info, v)) {
                    return;
                }
            }
        }
    }

    public void moveToDefaultScreen(boolean animate) {
        snapToPage(0, animate);
    }

    public void snapToPage(int page, boolean animate) {
        // Out-of-range pages, including any page when there are none, are ignored.
        if (page < 0 || page >= mPages.size()) {
            return;
        }
        if (mSwitching) {
            // Only the latest request is kept: two requests during one animation run just the
            // second.
            mDeferredTask = () -> snapToPage(page, animate);
            return;
        }
        View from = mPages.get(mCurrentPage), to = mPages.get(page);
        // Going from page 0 to 1 gives +1: at f = 0.5 the old page sits at -0.5 width and the new
        // one at +0.5 width. The same page gives 0 and nothing moves.
        float direction = Math.signum(page - mCurrentPage);
        mSwitching = true;
        to.setVisibility(VISIBLE);
        // A zero duration still reaches onAnimationEnd, so the state updates the same way without
        // animation.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(animate ? 300 : 0);
        anim.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            from.setTranslationX(-direction * f * getWidth());
            to.setTranslationX(direction * (1f - f) * getWidth());
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSwitching = false;
                mCurrentPage = page;
                // Every translation is reset and only the target page stays visible.
                for (int i = 0; i < mPages.size(); i++) {
                    mPages.get(i).setTranslationX(0f);
                    mPages.get(i).setVisibility(i == page ? VISIBLE : GONE);
                }
                post(new Launcher$14(Workspace.this, 2));
            }
        });
        new FirstFrameAnimatorHelper(anim, this);
        anim.start();
    }

    public static void runDeferredTask(Workspace workspace) {
        Runnable task = workspace.mDeferredTask;
        // Cleared before running, so a deferral made inside the task is stored, not lost.
        workspace.mDeferredTask = null;
        if (task != null) {
            task.run();
        }
    }

    /** Visits one item of the workspace and its view (null inside a folder); true stops the walk. */
    public interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    /** Badge pass 1: updated icons and the other dock icons get their count; dock apps named by the missed-call pref are collected. */
    static final class BadgeCountOperator implements ItemOperator {
        /**
         * One key object is refilled for each item, and the checks below use its current value.
         */
        private final PackageUserKey mKey;
        private final Set<PackageUserKey> mUpdatedBadges;
        private final String[] mMissedCallComponents;
        private final HashSet<String> mMissedCallPackages;

        BadgeCountOperator(PackageUserKey key, Set<PackageUserKey> updatedBadges, String[] missedCallComponents,
                HashSet<String> missedCallPackages) {
            mKey = key;
            mUpdatedBadges = updatedBadges;
            mMissedCallComponents = missedCallComponents;
            mMissedCallPackages = missedCallPackages;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            ComponentName cn = info.getTargetComponent();
            if (cn == null) {
                return false;
            }
            mKey.updateFromItemInfo(info);
            // The pref holds package;activity pairs.
            for (int i = 0; i + 1 < mMissedCallComponents.length; i += 2) {
                // Entries are read in pairs while both exist, so of five entries only the pairs at
                // 0 and 2 are read.
                if (info.container == ItemInfo.CONTAINER_HOTSEAT
                        && cn.equals(new ComponentName(mMissedCallComponents[i], mMissedCallComponents[i + 1]))) {
                    mMissedCallPackages.add(cn.getPackageName());
                }
            }
            // && binds before ||: an updated key is badged anywhere, a dock icon whose package is
            // not collected always, and collected dock icons are left to pass 2. Folder contents,
            // having no view, are skipped.
            if (view != null && (mUpdatedBadges.contains(mKey) || info.container == ItemInfo.CONTAINER_HOTSEAT
                    && !mMissedCallPackages.contains(cn.getPackageName()))) {
                ((BubbleTextView) view).applyBadgeState(((Launcher) view.getContext()).getBadgeCount(mKey));
            }
            // False keeps the walk going over every item.
            return false;
        }
    }

    /** Badge pass 2: the collected contacts icons show the missed-call count. */
    static final class MissedCallBadgeOperator implements ItemOperator {
        /** The package that posts missed-call notifications. */
        static final String MISSED_CALL_PACKAGE = "com.android.server.telecom";

        private final Workspace mWorkspace;
        private final HashSet<String> mMissedCallPackages;

        MissedCallBadgeOperator(Workspace workspace, HashSet<String> missedCallPackages) {
            mWorkspace = workspace;
            mMissedCallPackages = missedCallPackages;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            // Each icon whose package was collected shows the count kept under
            // MISSED_CALL_PACKAGE's key, not its own.
            if (info.getTargetComponent() != null
                    && mMissedCallPackages.contains(info.getTargetComponent().getPackageName())) {
                ((BubbleTextView) view).applyBadgeState(
                        mWorkspace.mLauncher.getBadgeCount(new PackageUserKey(MISSED_CALL_PACKAGE)));
            }
            return false;
        }
    }
}
