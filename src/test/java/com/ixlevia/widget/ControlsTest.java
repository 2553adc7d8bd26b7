/*
 * Robolectric tests for custom controls and settings screens: the floating action menu, an
 * animated switch and progress ring, ripple-delayed clicks, app pickers, confirmation dialogs, and
 * the screens these open. The fields host and prefs are made again for each test, because JUnit
 * builds a new instance per test method. Screens are built with open(), and confirm() presses the
 * positive button of the latest alert dialog. Several tests depend on that order: a screen shows a
 * dialog, confirm() accepts it, and the test then checks the stored preference, the requested
 * permission or the started activity.
 */
package com.ixlevia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import colorpicker.ColorPickerController;
import com.example.application.usetime.AppStatsApplicationActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gn8.launcher.Launcher;
import com.gn8.launcher.appbadge.BadgeAppListActivity;
import com.gn8.launcher.setting.LauncherSettingsActivity;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import effects.ProgressDrawable;
import effects.RippleEffectDrawable;
import java.util.concurrent.TimeUnit;
import launcher.launcher.note.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Default shared preferences belong to the application, so this reads the same store that the
     * screens opened through open() write to.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Assumes that an alert dialog has been shown; with none, getLatestAlertDialog returns nothing
     * and the click fails. Idling afterwards lets the button's posted work run.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    @Test
    public void menuShowsItemsFromTheLastAndClosesOnSecondTap() {
        FloatingActionMenu menu = open(LauncherSettingsActivity.class).findViewById(R.id.settings_menu);
        View first = menu.getChildAt(1);
        View last = menu.getChildAt(2);
        // With a 1000 ms delay between items, one second of virtual time separates showing the
        // last item from showing the first.
        menu.itemDelay = 1000;
        // Opening shows items from the last to the first: right after idling, only the last item
        // is visible.
        menu.centerView.performClick();
        idleMainLooper();
        assertEquals(View.VISIBLE, last.getVisibility());
        assertEquals(View.INVISIBLE, first.getVisibility());
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, first.getVisibility());
        menu.centerView.performClick();
        // A second tap closes the menu; after 2 seconds the last item is hidden again.
        idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, last.getVisibility());
    }

    @Test
    public void switchThumbAndProgressRingAnimateToTheEnd() {
        Switch toggle = new Switch(host, null);
        ProgressDrawable ring = new ProgressDrawable(0xFF2196F3, 4f, 200f);
        ImageView image = new ImageView(host);
        image.setImageDrawable(ring);
        host.setContentView(image);
        // Explicit 90 × 50 layout params give the switch a size, so its thumb has room to move.
        host.addContentView(toggle, new ViewGroup.LayoutParams(90, 50));
        toggle.toggle();
        ring.start();
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After 100 ms the thumb is still on its way, strictly between 0 and 1; one more second
        // ends both animations at 1.
        assertTrue(toggle.thumbPosition > 0f && toggle.thumbPosition < 1f);
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, toggle.thumbPosition, 0f);
        assertEquals(1f, ring.progress, 0f);
    }

    @Test
    public void rippleFromAttributesDelaysTappedClickAndRewinds() {
        // Built from attributes rather than setters: the ripple is enabled and rd_delayClick is
        // "1", which holds back the click listener after a tap.
        FloatingActionButton button = new FloatingActionButton(host, Robolectric.buildAttributeSet().addAttribute(R.attr.rd_style, "@null")
                .addAttribute(R.attr.rd_enable, "true").addAttribute(R.attr.rd_delayClick, "1").build());
        host.setContentView(button);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idleMainLooper();
        // Idling right after the tap does not deliver the click, so the click is still pending.
        assertEquals(0, clicks[0]);
        // resetRipples rewinds the ripple state to 0, yet the pending click still arrives one
        // second later, so a reset does not cancel it.
        RippleClickHelper.resetRipples(host.getWindow().getDecorView());
        assertEquals(0, ((RippleEffectDrawable) button.getBackground()).state);
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void iconShapeRowTogglesAndBackCloses() {
        IconShapeSettingActivity screen = open(IconShapeSettingActivity.class);
        screen.binding.fillRow.performClick();
        // The fill row writes PREF_FILL_ALL as true; false is the default used when nothing is
        // stored.
        assertTrue(prefs.getBoolean(IconShapeSettingActivity.PREF_FILL_ALL, false));
        screen.binding.back.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The second child of the colour row opens the picker dialog, and the fifth child of the
     * dialog's view is tapped, so COLORS[4] must be the stored colour.
     */
    @Test
    public void colourPickerHandsThePickBack() {
        ((ViewGroup) open(LauncherSettingsActivity.class).findViewById(R.id.settings_color_row)).getChildAt(1).performClick();
        ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(4).performClick();
        assertEquals(ColorPickerController.COLORS[4], prefs.getInt("pref_side_screen_main_color", 0));
    }

    @Test
    public void appPickersReturnTheChoiceOrCancel() {
        ChoseAppsActivity chooser = open(ChoseAppsActivity.class);
        ((ListView) chooser.findViewById(R.id.apps_list)).performItemClick(null, 0, 0);
        // The first list entry is selected before OK, and the result lists the chosen
        // ComponentNames under "intent_key_apps", with the launcher activity as the first entry.
        chooser.findViewById(R.id.apps_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("com.gn8.launcher.Launcher", shadowOf(chooser).getResultIntent()
                .<ComponentName>getParcelableArrayListExtra("intent_key_apps").get(0).getClassName());
        SelectAppsActivity picker = open(SelectAppsActivity.class);
        picker.findViewById(R.id.apps_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void badgeAppIsStoredOnConfirmAndBluetoothAsksPermission() {
        BadgeAppListActivity badges = open(BadgeAppListActivity.class);
        ((ListView) ((ViewGroup) badges.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        confirm();
        // The stored value is the package name and the class name, each ended by a semicolon, so a
        // single choice still ends in ";".
        assertEquals(host.getPackageName() + ";com.gn8.launcher.Launcher;",
                prefs.getString("pref_more_missed_call_count_dock_default", null));
        LauncherSettingsActivity settings = open(LauncherSettingsActivity.class);
        settings.findViewById(R.id.settings_bluetooth).performClick();
        confirm();
        // Confirming the Bluetooth dialog leads to a runtime request whose first permission is
        // BLUETOOTH_CONNECT.
        assertEquals("android.permission.BLUETOOTH_CONNECT",
                shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void lockDialogOpensPatternChooserWith1102() {
        LauncherSettingsActivity settings = open(LauncherSettingsActivity.class);
        settings.findViewById(R.id.settings_lock).performClick();
        confirm();
        // The pattern chooser is started for a result, which is why
        // getNextStartedActivityForResult is used here and not getNextStartedActivity.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1102, started.requestCode);
        assertEquals("com.gn8.launcher.locker.ChooseLockPattern", started.intent.getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensSettingsAndARowItsScreen() {
        Launcher launcher = open(Launcher.class);
        launcher.findViewById(R.id.settings_button).performClick();
        assertEquals(LauncherSettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The first child of the lock row's parent is the row that opens the icon shape screen.
        LauncherSettingsActivity settings = open(LauncherSettingsActivity.class);
        ((ViewGroup) settings.findViewById(R.id.settings_lock).getParent()).getChildAt(0).performClick();
        assertEquals(IconShapeSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usageScreenAsksForAccessAndRingRedraws() {
        // Marks usage-stats access as ignored before the screen opens, so the screen shows a
        // dialog that confirm() accepts, and that starts the permission helper.
        shadowOf(host.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), host.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppStatsApplicationActivity stats = open(AppStatsApplicationActivity.class);
        confirm();
        assertEquals("com.example.application.usetime.PermissionHelperActivity",
                shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
        // The invalidation flag is cleared first, so the later check shows that handling message
        // 16 caused the redraw.
        shadowOf(stats.annularView).clearWasInvalidated();
        stats.annularView.handler.sendEmptyMessage(16);
        idleMainLooper();
        assertTrue(shadowOf(stats.annularView).wasInvalidated());
    }

    @Test
    public void guidePlaysItsAnimationTheSetNumberOfTimes() {
        GuideSetDefaultActivity guide = open(GuideSetDefaultActivity.class);
        int[] plays = {0};
        // The listener is attached after setup, so it only counts starts that happen while the 30
        // virtual seconds are idled; three starts are expected.
        guide.guideView.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                plays[0]++;
            }
        });
        idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(3, plays[0]);
    }
}
