/*
 * Wraps a view's background in a RippleEffectDrawable built from styled attributes, and acts as a
 * click listener that holds back the wrapped listener's click until the ripple on that view has
 * run its course. applyRippleStyle takes constructor-style arguments (context, attribute set,
 * default style attribute and resource) and stores the delay type, durations and interpolators in
 * the drawable. onClick later reads that delay type together with the drawable's state and start
 * time. A click that must wait is posted to the view's handler as a DelayedClickRunnable, with
 * clickPending marking it queued; otherwise the wrapped listener is called at once. resetRipples
 * restarts the animation of every ripple background in a view tree.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.android.billingclient.api.DelayedClickRunnable;

import compat.TypedArrayCompat;
import config.RippleConstants;
import effects.RippleEffectDrawable;
import res.RippleStyleable;
import util.AnalyticsHelper;

public final class RippleClickHelper implements View.OnClickListener {
    /**
     * Set when a delayed click is posted; while it is true, further clicks skip the delay and go
     * straight to the wrapped listener. It is not cleared anywhere in this class.
     */
    public boolean clickPending = false;
    /**
     * Listener that receives the real click; when null, clicks have no effect.
     */
    public View.OnClickListener wrappedClickListener;

    /**
     * Depth-first walk: a view's own background is reset before its children, and children are
     * visited in index order, so nested groups at any depth are covered.
     */
    public static void resetRipples(View view) {
        Drawable background = view.getBackground();
        if (background instanceof RippleEffectDrawable) {
            ((RippleEffectDrawable) background).resetAnimation(0);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                resetRipples(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Does nothing in the layout editor. Reads the ripple flags first, then takes one of two
     * paths: a style reference at index 1 supplies every ripple value from that style, otherwise a
     * true flag at index 0 reads them from the attribute set itself with the same defaults. With
     * neither, the background is left unchanged.
     */
    public static void applyRippleStyle(View view, Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int valueType;
        Interpolator interpolator;
        Interpolator outInterpolator = null;
        Drawable rippleDrawable = null;
        if (view.isInEditMode()) {
            return;
        }
        Drawable drawable = null;
        TypedArray viewAttrs = context.obtainStyledAttributes(attributeSet, RippleStyleable.rippleView, defStyleAttr, defStyleRes);
        int styleId = viewAttrs.getResourceId(1, 0);
        int[] rippleAttrs = RippleStyleable.rippleDrawable;
        if (styleId != 0) {
            // Passing a null attribute set means values written directly on the view are ignored
            // on this path; only the referenced style counts.
            TypedArray styleAttrs = context.obtainStyledAttributes(null, rippleAttrs, 0, styleId);
            int backgroundColor = styleAttrs.getColor(1, 0);
            // Durations missing from the style fall back to the platform's medium animation time,
            // for the background and the ripple alike.
            int backgroundDuration = styleAttrs.getInteger(0, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            int rippleType = styleAttrs.getInteger(17, 0);
            int delayClickType = styleAttrs.getInteger(6, 0);
            int delayRipple = styleAttrs.getInteger(7, 0);
            int sdkInt = Build.VERSION.SDK_INT;
            // The type of index 11 is read through TypedArrayCompat on Lollipop and later, and
            // through peekValue before that, where an absent value gives type 0.
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                valueType = TypedArrayCompat.getValueType(styleAttrs);
            } else {
                TypedValue peekValue = styleAttrs.peekValue(11);
                valueType = peekValue == null ? 0 : peekValue.type;
            }
            // Integer values are stored as-is, anything else is read as a dimension
            int maxRippleRadius = (valueType < TypedValue.TYPE_FIRST_INT || valueType > TypedValue.TYPE_LAST_INT) ? styleAttrs.getDimensionPixelSize(11, AnalyticsHelper.dpToPx(context, 48)) : styleAttrs.getInteger(11, -1);
            // Ripple color defaults to the theme's colorControlHighlight on Lollipop and later,
            // and to 0 before that.
            int rippleColor = styleAttrs.getColor(16, sdkInt >= Build.VERSION_CODES.LOLLIPOP ? AnalyticsHelper.resolveColor(context, android.R.attr.colorControlHighlight, 0) : 0);
            int rippleDuration = styleAttrs.getInteger(15, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            int interpolatorId = styleAttrs.getResourceId(8, 0);
            if (interpolatorId != 0) {
                interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
            } else {
                interpolator = null;
            }
            int outInterpolatorId = styleAttrs.getResourceId(12, 0);
            if (outInterpolatorId != 0) {
                outInterpolator = AnimationUtils.loadInterpolator(context, outInterpolatorId);
            }
            int maskType = styleAttrs.getInteger(10, 0);
            int cornerRadius = styleAttrs.getDimensionPixelSize(5, 0);
            // Each corner radius falls back to the shared radius at index 5, so one value rounds
            // all four corners unless a corner overrides it.
            int topLeftRadius = styleAttrs.getDimensionPixelSize(18, cornerRadius);
            int topRightRadius = styleAttrs.getDimensionPixelSize(20, cornerRadius);
            int bottomRightRadius = styleAttrs.getDimensionPixelSize(4, cornerRadius);
            int bottomLeftRadius = styleAttrs.getDimensionPixelSize(2, cornerRadius);
            int padding = styleAttrs.getDimensionPixelSize(13, 0);
            // Padding follows the same rule: each side defaults to the shared padding at index 13.
            int paddingLeft = styleAttrs.getDimensionPixelSize(9, padding);
            int paddingRight = styleAttrs.getDimensionPixelSize(14, padding);
            int paddingTop = styleAttrs.getDimensionPixelSize(19, padding);
            int paddingBottom = styleAttrs.getDimensionPixelSize(3, padding);
            // Recycled before the drawable is built, since every value it held has already been
            // copied into locals.
            styleAttrs.recycle();
            Drawable background = view.getBackground();
            if (background != null) {
                // An existing ripple background is unwrapped to its inner drawable, so applying
                // the style again replaces the ripple instead of nesting one inside another.
                rippleDrawable = background instanceof RippleEffectDrawable ? ((RippleEffectDrawable) background).backgroundDrawable : background;
            }
            // Missing interpolators default to accelerate for the entering animation and
            // decelerate for the exit.
            if (interpolator == null) {
                interpolator = new AccelerateInterpolator();
            }
            drawable = new RippleEffectDrawable(rippleDrawable, backgroundDuration, backgroundColor, rippleType, delayClickType, delayRipple, maxRippleRadius, rippleDuration, rippleColor, interpolator, outInterpolator == null ? new DecelerateInterpolator() : outInterpolator, maskType, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else if (viewAttrs.getBoolean(0, false)) {
            // Same reads as the style path, but from the view's own attribute set merged with its
            // default style.
            TypedArray xmlAttrs = context.obtainStyledAttributes(attributeSet, rippleAttrs, defStyleAttr, defStyleRes);
            int backgroundColor = xmlAttrs.getColor(1, 0);
            int backgroundDuration = xmlAttrs.getInteger(0, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            int rippleType = xmlAttrs.getInteger(17, 0);
            int delayClickType = xmlAttrs.getInteger(6, 0);
            int delayRipple = xmlAttrs.getInteger(7, 0);
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                valueType = TypedArrayCompat.getValueType(xmlAttrs);
            } else {
                TypedValue peekValue = xmlAttrs.peekValue(11);
                valueType = peekValue == null ? 0 : peekValue.type;
            }
            int maxRippleRadius = (valueType < TypedValue.TYPE_FIRST_INT || valueType > TypedValue.TYPE_LAST_INT) ? xmlAttrs.getDimensionPixelSize(11, AnalyticsHelper.dpToPx(context, 48)) : xmlAttrs.getInteger(11, -1);
            int rippleColor = xmlAttrs.getColor(16, sdkInt >= Build.VERSION_CODES.LOLLIPOP ? AnalyticsHelper.resolveColor(context, android.R.attr.colorControlHighlight, 0) : 0);
            int rippleDuration = xmlAttrs.getInteger(15, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            int interpolatorId = xmlAttrs.getResourceId(8, 0);
            Interpolator enterInterpolator = interpolatorId != 0 ? AnimationUtils.loadInterpolator(context, interpolatorId) : null;
            int outInterpolatorId = xmlAttrs.getResourceId(12, 0);
            Interpolator exitInterpolator = outInterpolatorId != 0 ? AnimationUtils.loadInterpolator(context, outInterpolatorId) : null;
            int maskType = xmlAttrs.getInteger(10, 0);
            int cornerRadius = xmlAttrs.getDimensionPixelSize(5, 0);
            int topLeftRadius = xmlAttrs.getDimensionPixelSize(18, cornerRadius);
            int topRightRadius = xmlAttrs.getDimensionPixelSize(20, cornerRadius);
            int bottomRightRadius = xmlAttrs.getDimensionPixelSize(4, cornerRadius);
            int bottomLeftRadius = xmlAttrs.getDimensionPixelSize(2, cornerRadius);
            int padding = xmlAttrs.getDimensionPixelSize(13, 0);
            int paddingLeft = xmlAttrs.getDimensionPixelSize(9, padding);
            int paddingRight = xmlAttrs.getDimensionPixelSize(14, padding);
            int paddingTop = xmlAttrs.getDimensionPixelSize(19, padding);
            int paddingBottom = xmlAttrs.getDimensionPixelSize(3, padding);
            xmlAttrs.recycle();
            Drawable background = view.getBackground();
            if (background != null) {
                // Here drawable first holds the unwrapped background and is then replaced by the
                // ripple that wraps it.
                drawable = background instanceof RippleEffectDrawable ? ((RippleEffectDrawable) background).backgroundDrawable : background;
            }
            if (enterInterpolator == null) {
                enterInterpolator = new AccelerateInterpolator();
            }
            if (exitInterpolator == null) {
                exitInterpolator = new DecelerateInterpolator();
            }
            drawable = new RippleEffectDrawable(drawable, backgroundDuration, backgroundColor, rippleType, delayClickType, delayRipple, maxRippleRadius, rippleDuration, rippleColor, enterInterpolator, exitInterpolator, maskType, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // Recycled on every path past the edit-mode check, including when neither ripple source is
        // set.
        viewAttrs.recycle();
        // Only a newly built ripple replaces the background; otherwise the view keeps the one it
        // had.
        if (drawable != null) {
            int sdkVersion = RippleConstants.sdkVersion;
            view.setBackground(drawable);
        }
    }

    /**
     * Works out how many milliseconds the ripple still needs from its delay type and state; any
     * other kind of background, or any other delay type, gives no wait.
     */
    @Override
    public final void onClick(final View view) {
        long remainingTime;
        Drawable background = view.getBackground();
        long clickDelay = 0;
        // Delay the click until the running ripple animation has finished
        if (background != null && (background instanceof RippleEffectDrawable)) {
            RippleEffectDrawable rippleDrawable = (RippleEffectDrawable) background;
            int delayType = rippleDrawable.delayClickType;
            // Type 1 waits only in state 3, until the longer of the two durations has passed since
            // startTime; type 2 waits twice that span in state 3 and one span in state 4. With
            // durations 200 and 300 and 100 ms elapsed, type 1 in state 3 waits 200 ms, type 2 in
            // state 3 waits 500 ms and type 2 in state 4 waits 200 ms.
            if (delayType != 1) {
                if (delayType != 2) {
                    remainingTime = -1;
                } else {
                    int state = rippleDrawable.state;
                    if (state == 3) {
                        remainingTime = (Math.max(rippleDrawable.backgroundAnimDuration, rippleDrawable.rippleAnimDuration) * 2) - (SystemClock.uptimeMillis() - rippleDrawable.startTime);
                    } else if (state != 4) {
                        remainingTime = -1;
                    } else {
                        remainingTime = Math.max(rippleDrawable.backgroundAnimDuration, rippleDrawable.rippleAnimDuration) - (SystemClock.uptimeMillis() - rippleDrawable.startTime);
                    }
                }
            } else if (rippleDrawable.state == 3) {
                remainingTime = Math.max(rippleDrawable.backgroundAnimDuration, rippleDrawable.rippleAnimDuration) - (SystemClock.uptimeMillis() - rippleDrawable.startTime);
            } else {
                remainingTime = -1;
            }
            clickDelay = remainingTime;
        }
        // A zero or negative wait, a view without a handler or a click already pending all fall
        // through to an immediate call.
        if (clickDelay > 0 && view.getHandler() != null && !this.clickPending) {
            this.clickPending = true;
            // The posted runnable carries this helper and the view, and the method returns without
            // calling the wrapped listener now.
            view.getHandler().postDelayed(new DelayedClickRunnable(this, view, 2), clickDelay);
            return;
        }
        View.OnClickListener onClickListener = this.wrappedClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
