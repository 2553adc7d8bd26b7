/*
 * Drives the launcher's sidebar tools through clicks in a Robolectric-built Launcher and checks
 * each tool's effect on system services, started intents, preferences and the screen-filter
 * overlay. Every test works on the fields `host` and `bar`, which are built anew for each test
 * instance, and uses `click` so that work posted to the main looper has run before asserting. The
 * eye-tool tests follow one chain: overlay permission, then the filter preference, then whether
 * the overlay returned by `OverlayView.getInstance` is attached. The schedule test goes on into
 * `EyeProtectionActivity` and fires its scheduled alarms by hand.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.gn8.launcher.Launcher;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.view.OverlayView;

import java.util.Calendar;

import launcher.launcher.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import settings.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SidebarToolsTest {
    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own fully
     * set-up Launcher.
     */
    private final Launcher host = Robolectric.buildActivity(Launcher.class).setup().get();
    private final SidebarContainerView bar = host.findViewById(R.id.sidebar);

    /**
     * Runs the click, then drains the main looper so any tasks the click posted (dialogs,
     * attaching views) have finished before the caller asserts.
     */
    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringCalculatorAndBatteryTools() {
        AudioManager audio = host.getSystemService(AudioManager.class);
        click(bar.findViewById(R.id.sidebar_tool_ring));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        click(bar.findViewById(R.id.sidebar_tool_calculator));
        // The calculator is opened through a selector intent, so the category is checked on
        // `getSelector()` rather than on the started intent itself.
        assertTrue(shadowOf(host).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        click(bar.findViewById(R.id.sidebar_tool_battery));
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void eyeToolAsksForOverlayPermissionThenTogglesFilter() {
        ImageView eye = bar.findViewById(R.id.sidebar_tool_eye);
        ShadowSettings.setCanDrawOverlays(false);
        click(eye);
        // `android.R.id.button1` is the dialog's positive button; pressing it while overlays are
        // denied must open the overlay-permission settings and leave the filter preference off.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(PrefsHelper.isFilterOn(host));

        ShadowSettings.setCanDrawOverlays(true);
        // Sent after the permission is granted, as happens when the sidebar's window is shown
        // again after the settings screen; the following click expects the granted state.
        bar.dispatchWindowVisibilityChanged(View.VISIBLE);
        click(eye);
        assertTrue(OverlayView.getInstance(host).isAttachedToWindow());
        // The tool icon carries a SRC_ATOP tint of this colour while the filter is on; the next
        // click must detach the overlay and clear the preference.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#69DF4D"), PorterDuff.Mode.SRC_ATOP), eye.getColorFilter());
        click(eye);
        assertFalse(PrefsHelper.isFilterOn(host));
        assertFalse(OverlayView.getInstance(host).isAttachedToWindow());
    }

    @Test
    public void filterLeftOnIsShownByNewSidebar() {
        // The preference is written before a second Launcher is built, so that launcher's sidebar
        // must attach the overlay on its own without any click.
        PrefsHelper.setFilterOn(host, true);
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OverlayView.getInstance(host).isAttachedToWindow());
    }

    @Test
    public void longPressOpensScheduleWhoseAlarmsTurnFilterOnAndOff() {
        bar.findViewById(R.id.sidebar_tool_eye).performLongClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        Calendar now = Calendar.getInstance();
        // Formats the current time as a 24-hour start time, e.g. 9:05 becomes "09:05", so the
        // schedule's start falls on the present minute.
        String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("pref_protection_start_time", time).commit();
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity screen = Robolectric.buildActivity(EyeProtectionActivity.class, intent).setup().get();
        // Ticks the start-schedule box, then opens the time picker tagged "start_time" and
        // confirms it unchanged, so the shown time must equal the stored preference.
        screen.startCheckBox.performClick();
        click(screen.startTimeView);
        MaterialTimePicker picker = (MaterialTimePicker) screen.getSupportFragmentManager().findFragmentByTag("start_time");
        click(picker.getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button));
        assertEquals(time, screen.startTimeView.getText().toString());
        // Because the start time is now, confirming it must turn the screen's toggle and the
        // filter on straight away.
        assertTrue(screen.toggle.isChecked() && PrefsHelper.isFilterOn(screen));

        ShadowAlarmManager alarms = shadowOf(screen.getSystemService(AlarmManager.class));
        // Exactly two alarms must be scheduled; `%tR` formats each trigger as HH:MM, and the only
        // other time allowed is 07:00.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            String at = String.format("%tR", alarm.triggerAtTime);
            assertTrue(at.equals(time) || at.equals("07:00"));
            // After each alarm fires, the filter and the overlay must be on only for the alarm at
            // the start time and off for the 07:00 one.
            assertEquals(at.equals(time), PrefsHelper.isFilterOn(screen));
            assertEquals(at.equals(time), OverlayView.getInstance(screen).isAttachedToWindow());
        }
        screen.startCheckBox.performClick();
        // Unticking the start box must cancel both alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
