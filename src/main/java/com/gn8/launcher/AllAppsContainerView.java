/*
 * Lays out one icon per app in a GridLayout, Workspace.COLUMNS wide, inside a scroll view, and
 * keeps each icon's badge and colours in step with the launcher. setApps rebuilds the whole grid
 * and then refreshes every badge. updateIconBadges and updateColorAdapter walk the grid's children
 * by index and treat each child's tag as its item. The context must be a Launcher, because icons
 * and badge counts are fetched from it.
 */
package com.gn8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.gn8.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.Set;

/** The all-apps list: every launchable app, by label. */
public class AllAppsContainerView extends ScrollView {
    private final GridLayout mGrid;
    /**
     * One key is reused for every icon in updateIconBadges, so a pass creates no keys. It is
     * overwritten for each icon, so its value is only meaningful inside the loop.
     */
    private final PackageUserKey mTmpKey = new PackageUserKey(null);

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new GridLayout(context);
        mGrid.setColumnCount(Workspace.COLUMNS);
        addView(mGrid);
    }

    public void setApps(ArrayList<ShortcutInfo> apps) {
        mGrid.removeAllViews();
        for (ShortcutInfo app : apps) {
            // An undefined row and column let the grid place icons in list order. A column weight
            // of 1 with a width of 0 splits each row evenly between its cells.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            mGrid.addView(((Launcher) getContext()).createIcon(app), lp);
        }
        // Null makes every icon take its current count from the launcher.
        updateIconBadges(null);
    }

    public int getAppCount() {
        return mGrid.getChildCount();
    }

    public BubbleTextView getIconAt(int index) {
        return (BubbleTextView) mGrid.getChildAt(index);
    }

    /** Updates the badges of the given packages, or of every icon. */
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        for (int i = 0; i < getAppCount(); i++) {
            mTmpKey.updateFromItemInfo((ItemInfo) getIconAt(i).getTag());
            // A null set refreshes all icons; otherwise only icons whose package key is in the set
            // are touched.
            if (updatedBadges == null || updatedBadges.contains(mTmpKey)) {
                getIconAt(i).applyBadgeState(((Launcher) getContext()).getBadgeCount(mTmpKey));
            }
        }
    }

    /** The wallpaper-adapter theme's colours: panel and labels. */
    public void updateColorAdapter(int backgroundColor, int textColor) {
        setBackgroundColor(backgroundColor);
        for (int i = 0; i < getAppCount(); i++) {
            getIconAt(i).setTextColor(textColor);
            getIconAt(i).setShadowLayer(0f, 0f, 0f, 0);
        }
    }
}
