package rounded.corners.roundcorner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.welrovan.sidebar.view.OverlayView;

/** Masks each checked screen corner in black, round (style 0) or cut (1), over all apps. */
public class CornerView extends OverlayView implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static CornerView instance;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private String[] corners;

    CornerView(Context context) {
        super(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        setBackground(null);
        paint.setColor(Color.BLACK);
        radius = 16 * getResources().getDisplayMetrics().density;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(prefs, null);
    }

    public static CornerView getInstance(Context context) {
        if (instance == null || instance.getContext() != context.getApplicationContext()) {
            instance = new CornerView(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        corners = prefs.getString("pref_corner_selected", "true,true,true,true,").split(",");
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(radius, 0);
        if (prefs.getInt("pref_style_selected", 0) == 0) {
            path.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), 270, -90);
        } else {
            path.lineTo(0, radius);
        }
        path.close();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners 0-3 (top left, top right, bottom left, bottom right) mirror the top-left mask.
        for (int i = 0; i < corners.length && i < 4; i++) {
            if (corners[i].equalsIgnoreCase("true")) {
                canvas.save();
                canvas.scale(i % 2 == 0 ? 1 : -1, i < 2 ? 1 : -1, getWidth() / 2f, getHeight() / 2f);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }
}
