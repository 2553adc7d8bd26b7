package rounded.corners.roundcorner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import app.clicklisteners.DialogClickListener;
import app.theme.DialogChoiceListener;
import app.theme.ThemeCategoryAdapter;

import corner.PermissionActivityHolder;

import device.DeviceUtils;

import launcher.launcher.note.R;

/** Rounded corners: on/off, which corners, style, About and the launcher's store page. */
public class MainActivity extends Activity {

    private static final String KEY_ENABLED = "pref_corner_enabled";

    private SharedPreferences prefs;
    private CompoundButton enable;
    private Button style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ListView corners = findViewById(R.id.corner_list);
        corners.setAdapter(new ThemeCategoryAdapter(this, getResources().getStringArray(R.array.corner_positions)));
        enable = findViewById(R.id.corner_enable);
        enable.setChecked(prefs.getBoolean(KEY_ENABLED, false));
        enable.setOnCheckedChangeListener((button, on) -> setCornersOn(on));
        setCornersOn(enable.isChecked());
        style = findViewById(R.id.corner_style);
        style.setOnClickListener(v -> startActivityForResult(new Intent(this, CornerStyleActivity.class), 1));
        findViewById(R.id.corner_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.corner_more).setOnClickListener(v -> {
            Button get = new Button(this);
            get.setText(R.string.corner_get_launcher);
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.corner_launcher_text)
                    .setView(get).create();
            get.setOnClickListener(new DialogClickListener(5, this, dialog));
            dialog.show();
        });
        showStyle();
    }

    /** Shows or hides the corners; without the overlay permission it asks for that instead. */
    private void setCornersOn(boolean on) {
        if (on && !DeviceUtils.canDrawOverlays(this)) {
            enable.setChecked(false);
            new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.request_draw_over_app)
                    .setPositiveButton(R.string.got_it, new DialogChoiceListener(new PermissionActivityHolder(this), 2))
                    .show();
            return;
        }
        prefs.edit().putBoolean(KEY_ENABLED, on).apply();
        if (on) {
            CornerView.getInstance(this).show();
        } else {
            CornerView.getInstance(this).hide();
        }
    }

    private void showStyle() {
        String[] names = getResources().getStringArray(R.array.corner_styles);
        style.setText(getString(R.string.corner_style, names[prefs.getInt("pref_style_selected", 0)]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showStyle();
        }
    }
}
