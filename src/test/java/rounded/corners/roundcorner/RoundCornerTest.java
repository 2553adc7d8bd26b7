/*
 * Robolectric tests of the round-corner screens and overlay, all sharing the default shared
 * preferences. The style screen saves the chosen index and returns RESULT_OK. The main list shows
 * and toggles the four corner flags kept in one string. The other tests check the more dialog's
 * store link, the rate fallback, how the overlay draws ticked corners, and how both overlay
 * permission dialogs open this app's settings.
 */
package rounded.corners.roundcorner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.welrovan.sidebar.EyeProtectionActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.launcher.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Advances the main looper clock by 300 ms, so delayed posts run as well as ready ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void styleCornersDialogAndRate() {
        CornerStyleActivity style = Robolectric.buildActivity(CornerStyleActivity.class).setup().get();
        ((RadioGroup) style.findViewById(R.id.corner_style_group)).getChildAt(1).performClick();
        style.findViewById(R.id.corner_style_apply).performClick();
        assertEquals(1, prefs.getInt("pref_style_selected", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(style).getResultCode());

        // One flag per corner, each followed by a comma; here only the second corner is off.
        prefs.edit().putString("pref_corner_selected", "true,false,true,true,").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Row 1 shows the second flag, which is false, so its box starts unchecked; a click flips
        // it and all four flags become true.
        View row = ((ListView) main.findViewById(R.id.corner_list)).getChildAt(1);
        assertFalse(((CheckBox) row.findViewById(R.id.cb_choose_corner)).isChecked());
        row.performClick();
        idle();
        assertEquals("true,true,true,true,", prefs.getString("pref_corner_selected", ""));

        main.findViewById(R.id.corner_more).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).getView().performClick();
        // %3D is the URL-encoded '=', so the link must carry utm_source=roundcorner inside an
        // encoded parameter; the click also has to dismiss the dialog.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("utm_source%3Droundcorner"));
        assertFalse(dialog.isShowing());

        // With this on, startActivity throws when nothing resolves the intent, as on a device with
        // no store, so the rate button has to fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.corner_rate).performClick();
        assertEquals("No app store is installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickedCornersAreDrawnInChosenStyle() {
        // The first and fourth corners are ticked and style 1 is chosen.
        prefs.edit().putString("pref_corner_selected", "true,false,false,true,").putInt("pref_style_selected", 1).commit();
        // Overlay permission is granted so getInstance can add the view to a window.
        ShadowSettings.setCanDrawOverlays(true);
        Views.CornerView corners = Views.CornerView.getInstance(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(corners.isAttachedToWindow());
        corners.layout(0, 0, 100, 100);
        List<String> drawn = new ArrayList<>();
        // This canvas keeps only the most recent translate, not a running sum, and logs each path
        // as that offset and its rounded length.
        corners.draw(new Canvas() {
            float x, y;

            @Override
            public void translate(float dx, float dy) {
                x = dx;
                y = dy;
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                drawn.add((int) x + "," + (int) y + " " + Math.round(new PathMeasure(path, false).getLength()));
            }
        });
        // Top left and bottom right, cut: two 16 px edges and the 16 * sqrt(2) px cut.
        assertEquals(Arrays.asList("0,0 55", "100,100 55"), drawn);
    }

    @Test
    public void overlayPermissionDialogsOpenSettingsForThisApp() {
        // With the permission denied, MainActivity shows its dialog during setup, and the eye
        // screen shows one when its toggle is clicked.
        ShadowSettings.setCanDrawOverlays(false);
        assertPermissionScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        EyeProtectionActivity eye = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        eye.toggle.performClick();
        assertPermissionScreen(eye);
    }

    private static void assertPermissionScreen(Activity activity) {
        // button1 is the positive button of the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", intent.getAction());
        // The data is "package:" followed by this app's package name.
        assertEquals("package:launcher.launcher.note", intent.getDataString());
    }
}
