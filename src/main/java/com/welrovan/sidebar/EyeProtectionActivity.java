package com.welrovan.sidebar;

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

/** Eye-protection settings: filter switch, and a schedule from a start time to 07:00. */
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
                (button, on) -> sp.edit().putBoolean(KEY_START_ENABLED, on).apply());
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
        PrefsHelper.setFilterOn(this, on);
        if (on) {
            OverlayView.getInstance(this).show();
        } else {
            OverlayView.getInstance(this).hide();
        }
    }

    /** Reads the stored start time, e.g. "22:30", into the schedule. */
    public void refreshSchedule() {
        String[] parts = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(KEY_START_TIME, "22:00").split(":");
        startMinute = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Whether now lies between the start time and 07:00, across midnight when it starts later. */
    public boolean isInSchedule() {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return startMinute < END_MINUTE ? minute >= startMinute && minute < END_MINUTE
                : minute >= startMinute || minute < END_MINUTE;
    }
}
