package res;

import launcher.launcher.note.R;

/** Attribute sets of the ripple background, in the index order RippleClickHelper reads. */
public final class RippleStyleable {

    /** 0 enables a ripple from the view's own attributes, 1 names a ripple style. */
    public static final int[] rippleView = {R.attr.rd_enable, R.attr.rd_style};

    public static final int[] rippleDrawable = {
            R.attr.rd_backgroundAnimDuration, R.attr.rd_backgroundColor,
            R.attr.rd_bottomLeftCornerRadius, R.attr.rd_bottomPadding,
            R.attr.rd_bottomRightCornerRadius, R.attr.rd_cornerRadius, R.attr.rd_delayClick,
            R.attr.rd_delayRipple, R.attr.rd_inInterpolator, R.attr.rd_leftPadding,
            R.attr.rd_maskType, R.attr.rd_maxRippleRadius, R.attr.rd_outInterpolator,
            R.attr.rd_padding, R.attr.rd_rightPadding, R.attr.rd_rippleAnimDuration,
            R.attr.rd_rippleColor, R.attr.rd_rippleType, R.attr.rd_topLeftCornerRadius,
            R.attr.rd_topPadding, R.attr.rd_topRightCornerRadius};
}
