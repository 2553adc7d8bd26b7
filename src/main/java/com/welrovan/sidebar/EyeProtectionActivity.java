package com.welrovan.sidebar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.welrovan.sidebar.view.OverlayView;

import java.util.Calendar;

import app.clicklisteners.DialogClickListener;
import app.theme.DialogClickHandler;
import corner.PermissionActivityHolder;
import device.DeviceUtils;
import launcher.launcher.note.R;
import settings.PrefsHelper;

/**
 * Eye-protection settings: filter switch, and a schedule from a start time to 07:00 that turns
 * the filter on and off through daily alarms while its box is ticked.
 */
public class EyeProtectionActivity extends AppCompatActivity {

    public static final String KEY_START_TIME = "pref_protection_start_time";
    public static final String KEY_START_ENABLED = "pref_protection_start_enabled";
    static final int END_MINUTE = 7 * 60;

    public TextView startTimeView;
    public CheckBox startCheckBox;
    public CompoundButton toggle;
    private int startMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protection);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        toggle = findViewById(R.id.eye_toggle);
        startCheckBox = findViewById(R.id.eye_start_check);
        startTimeView = findViewById(R.id.eye_start_time);
        refreshSchedule();
        toggle.setChecked(PrefsHelper.isFilterOn(this));
        toggle.setOnCheckedChangeListener((button, on) -> setFilter(on));
        startCheckBox.setChecked(sp.getBoolean(KEY_START_ENABLED, false));
        startCheckBox.setOnCheckedChangeListener(
                (button, on) -> {
                    sp.edit().putBoolean(KEY_START_ENABLED, on).apply();
                    refreshSchedule();
                });
        startTimeView.setText(String.format("%02d:%02d", startMinute / 60, startMinute % 60));
        startTimeView.setOnClickListener(v -> {
            MaterialTimePicker picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(startMinute / 60).setMinute(startMinute % 60).build();
            picker.addOnPositiveButtonClickListener(new DialogClickListener(1, this, picker));
            picker.show(getSupportFragmentManager(), "start_time");
        });
    }

    /** Turns the filter on or off; without the overlay permission it asks for that instead. */
    private void setFilter(boolean on) {
        if (on && !DeviceUtils.canDrawOverlays(this)) {
            toggle.setChecked(false);
            new MaterialAlertDialogBuilder(this).setTitle(R.string.notice)
                    .setMessage(R.string.request_draw_over_app)
                    .setPositiveButton(R.string.got_it,
                            new DialogClickHandler(new PermissionActivityHolder(this), 2))
                    .show();
            return;
        }
        applyFilter(this, on);
    }

    /** Stores the filter setting and shows or hides its overlay. */
    static void applyFilter(Context context, boolean on) {
        PrefsHelper.setFilterOn(context, on);
        if (on) {
            OverlayView.getInstance(context).show();
        } else {
            OverlayView.getInstance(context).hide();
        }
    }

    /**
     * Reads the stored start time, e.g. "22:30", into the schedule; with the start box ticked sets
     * the daily alarms that turn the filter on at it and off at 07:00, else cancels them.
     */
    public void refreshSchedule() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String[] parts = sp.getString(KEY_START_TIME, "22:00").split(":");
        startMinute = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        AlarmManager alarms = getSystemService(AlarmManager.class);
        for (int i = 0; i < 2; i++) {
            PendingIntent alarm = PendingIntent.getBroadcast(this, i,
                    new Intent(this, ScheduleReceiver.class).putExtra("on", i == 0),
                    PendingIntent.FLAG_IMMUTABLE);
            if (!sp.getBoolean(KEY_START_ENABLED, false)) {
                alarms.cancel(alarm);
                continue;
            }
            int minute = i == 0 ? startMinute : END_MINUTE;
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, minute / 60);
            at.set(Calendar.MINUTE, minute % 60);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // A time already past today is next due tomorrow.
            if (at.before(Calendar.getInstance())) {
                at.add(Calendar.DATE, 1);
            }
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarm);
        }
    }

    /** Whether now lies between the start time and 07:00, across midnight when it starts later. */
    public boolean isInSchedule() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return startMinute < END_MINUTE ? minute >= startMinute && minute < END_MINUTE
                : minute >= startMinute || minute < END_MINUTE;
    }

    /** The schedule's alarms: turns the filter on (with the overlay permission) or off. */
    public static class ScheduleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean on = intent.getBooleanExtra("on", false);
            if (!on || DeviceUtils.canDrawOverlays(context)) {
                applyFilter(context, on);
            }
        }
    }
}
