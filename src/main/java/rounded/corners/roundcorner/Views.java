/*
 * Holds two views. RippleView is a tappable row that grows a translucent circle from the touch
 * point and then calls its completion listener. CornerView is one shared overlay that masks the
 * chosen screen corners. It reads both settings from the default preferences on every draw and
 * redraws on any preference change, so the settings screens only need to write the values.
 */
package rounded.corners.roundcorner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.theme.CompletionListener;

import com.welrovan.sidebar.view.OverlayView;

/** Custom views of the rounded-corners screens. */
public final class Views {

    /** A row that answers a tap with a ripple, then tells completeListener. */
    public static class RippleView extends FrameLayout {

        /**
         * Called when the ripple ends, not at the tap. When it is null, no one is told.
         */
        public CompletionListener completeListener;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * x and y hold the last press point, where the ripple is centered. A radius of 0 draws
         * nothing.
         */
        private float x, y, radius;

        public RippleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(0x33000000);
            setWillNotDraw(false);
            // Clickable so that a tap reaches performClick even without an OnClickListener.
            setClickable(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the press point is kept, so a finger that moves before lifting still ripples
            // from where it went down.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x = event.getX();
                y = event.getY();
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            boolean handled = super.performClick();
            // The end radius is the view's diagonal, so the circle covers the whole row from any
            // touch point. A 300 by 400 pixel row grows it to 500 within 200 ms.
            ValueAnimator ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            ripple.setDuration(200);
            ripple.addUpdateListener(animation -> {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            });
            ripple.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting radius clears the circle before the listener runs.
                    radius = 0;
                    invalidate();
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            });
            ripple.start();
            // Returns at once, and the listener is told about 200 ms later. Each tap starts its
            // own animator, so quick taps overlap and each one calls the listener.
            return handled;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Drawn after the children so the circle lies over them.
            if (radius > 0) {
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }

    /**
     * The ticked screen corners ("pref_corner_selected": top left, top right, bottom left, bottom
     * right) in the chosen style ("pref_style_selected": 0 round, 1 cut), drawn black in a window
     * over all apps that takes no touches; redrawn on each change of either.
     */
    public static class CornerView extends OverlayView
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * The one shared overlay. It is replaced only when requested with a different application
         * context.
         */
        private static CornerView instance;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final SharedPreferences prefs;

        CornerView(Context context) {
            // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_PHONE.
            super(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
            setBackground(null);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // SharedPreferences holds its listeners weakly, but the static instance keeps this
            // view alive, so it keeps receiving changes.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        public static CornerView getInstance(Context context) {
            // Compares against the application context because the instance is always built from
            // it. Passing an Activity still reuses the view.
            if (instance == null || instance.getContext() != context.getApplicationContext()) {
                instance = new CornerView(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // Any key change redraws, including keys this view does not read.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A 16 dp radius converted to pixels, so density 2 gives 32 px.
            float r = 16 * getResources().getDisplayMetrics().density;
            // The top-left corner's shape, turned into place for the others.
            Path path = new Path();
            path.lineTo(0, r);
            // Style 0 adds a quarter arc from (0, r) to (r, 0) around the center (r, r), so the
            // filled area is the part of the corner outside that circle. Any other style draws a
            // straight edge instead, leaving a triangle.
            if (prefs.getInt("pref_style_selected", 0) == 0) {
                path.arcTo(new RectF(0, 0, 2 * r, 2 * r), 180, 90);
            } else {
                path.lineTo(r, 0);
            }
            path.close();
            // Entries are comma separated, one per corner. "true,false,false,true," draws top left
            // and bottom right. split drops the trailing empty entry.
            String[] corners = prefs.getString("pref_corner_selected", "true,true,true,true,").split(",");
            for (int i = 0; i < corners.length; i++) {
                if (corners[i].equalsIgnoreCase("true")) {
                    canvas.save();
                    // i % 2 picks the left or right edge and i / 2 the top or bottom, so i = 3
                    // moves to (width, height).
                    canvas.translate(i % 2 * getWidth(), i / 2 * getHeight());
                    // Canvas rotation is clockwise, so each angle turns the top-left shape to open
                    // into the screen from its corner. There can be at most four entries, one per
                    // angle.
                    canvas.rotate(new int[]{0, 90, 270, 180}[i]);
                    canvas.drawPath(path, paint);
                    canvas.restore();
                }
            }
        }
    }
}
