/*
 * A TextView that shows an item's icon above its label and paints a red count circle near the
 * icon's top right. applyFromItemInfo sets the item as the tag, the title and the drawable.
 * applyBadgeState records the count, queues a bounce on the launcher when a shown icon first gains
 * a badge, and re-arms a delayed check runnable. The static accessors expose the location buffer
 * and the bounce flag to other classes of the package.
 */
package com.gn8.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

/** An icon with its label and badge count. */
public class BubbleTextView extends android.widget.TextView {
    private final int[] mLocationBuffer = new int[2];
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIconSize;
    private boolean mBounceStarted;
    private int mBadgeCount;
    private final Runnable mBounceCheck = new Launcher$37(this, 1);

    public BubbleTextView(Context context) {
        super(context);
        // This is 48 dp in pixels; at a density of 2 it is 96 px. It sets both the icon bounds and
        // the badge size.
        mIconSize = (int) (48 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(2);
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 0f, 1f, Color.BLACK);
    }

    public static int[] getLocationBuffer(BubbleTextView view) {
        return view.mLocationBuffer;
    }

    public static boolean isBounceStarted(BubbleTextView view) {
        return view.mBounceStarted;
    }

    public static void setBounceStarted(BubbleTextView view, boolean started) {
        view.mBounceStarted = started;
    }

    public void applyFromItemInfo(ItemInfo info) {
        setTag(info);
        setText(info.title);
        // Items that are not shortcuts, such as folders, get a plain GradientDrawable. This is why
        // the folder branch below can cast the drawable.
        Drawable icon = info instanceof ShortcutInfo ? ((ShortcutInfo) info).icon : new GradientDrawable();
        if (info instanceof FolderInfo) {
            ((GradientDrawable) icon).setColor(Color.LTGRAY);
            setText(info.title + " (" + ((FolderInfo) info).contents.size() + ")");
        }
        // Bounds must be set by hand, because setCompoundDrawables draws at the drawable's bounds
        // and does not size it.
        icon.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, icon, null, null);
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    /** A shown icon that gains a badge joins the launcher's next bounce, then bounces whenever it comes into view. */
    public void applyBadgeState(int count) {
        // Only the step from zero to a positive count on a visible icon queues a bounce. Later
        // count changes and hidden icons queue none.
        if (mBadgeCount == 0 && count > 0 && isShown()) {
            mBounceStarted = true;
            ((Launcher) getContext()).mBadgeBounces.add(ObjectAnimator.ofFloat(this, "translationY",
                    0f, -30f, 0f, -15f, 0f).setDuration(1000));
        }
        mBadgeCount = count;
        invalidate();
        // Removing first keeps at most one pending check. A count of zero leaves none pending.
        removeCallbacks(mBounceCheck);
        if (count > 0) {
            postDelayed(mBounceCheck, 5000);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount > 0) {
            // With a 96 px icon in a 200 px wide view, r is 19.2 and x is 148, the icon's right
            // edge; y is the top padding plus 19.2. The text is r high and shifted down by r/3 so
            // it sits near the circle's middle.
            float r = mIconSize / 5f, x = (getWidth() + mIconSize) / 2f, y = getPaddingTop() + r;
            mBadgePaint.setColor(Color.RED);
            canvas.drawCircle(x, y, r, mBadgePaint);
            mBadgePaint.setColor(Color.WHITE);
            mBadgePaint.setTextSize(r);
            mBadgePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(mBadgeCount), x, y + r / 3, mBadgePaint);
        }
    }
}
