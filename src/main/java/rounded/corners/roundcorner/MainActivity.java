/*
 * Builds the rounded-corners settings screen: a list of corner positions, a style button labeled
 * with the stored style, an About button and a dialog offering the launcher. The style button
 * opens CornerStyleActivity for a result, and the label is refreshed when that returns RESULT_OK.
 * The overlay permission is checked twice. On creation a dialog asks for it, and on each resume
 * CornerView is shown once the permission is granted.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;

import app.clicklisteners.DialogClickListener;
import app.theme.DialogChoiceListener;
import app.theme.ThemeCategoryAdapter;

import corner.PermissionActivityHolder;

import device.DeviceUtils;

import launcher.launcher.note.R;

/** Rounded corners: which corners, style, About and the launcher's store page. */
public class MainActivity extends Activity {

    private SharedPreferences prefs;
    private Button style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ListView corners = findViewById(R.id.corner_list);
        corners.setAdapter(new ThemeCategoryAdapter(this, getResources().getStringArray(R.array.corner_positions)));
        style = findViewById(R.id.corner_style);
        // onActivityResult does not check request code 1, so any OK result refreshes the label.
        style.setOnClickListener(v -> startActivityForResult(new Intent(this, CornerStyleActivity.class), 1));
        findViewById(R.id.corner_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.corner_more).setOnClickListener(v -> {
            // The button is made before the dialog so the DialogClickListener can be handed the
            // dialog that holds it.
            Button get = new Button(this);
            get.setText(R.string.corner_get_launcher);
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.corner_launcher_text)
                    .setView(get).create();
            get.setOnClickListener(new DialogClickListener(5, this, dialog));
            dialog.show();
        });
        // Must run after style is found, since showStyle writes to it.
        showStyle();
        // Without the overlay permission the screen asks for it.
        if (!DeviceUtils.canDrawOverlays(this)) {
            new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.request_draw_over_app)
                    .setPositiveButton(R.string.got_it, new DialogChoiceListener(new PermissionActivityHolder(this), 2))
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the overlay permission the ticked corners are drawn on the screen.
        if (DeviceUtils.canDrawOverlays(this)) {
            // getInstance reuses one view per application context, so each resume asks the same
            // overlay to show.
            Views.CornerView.getInstance(this).show();
        }
    }

    private void showStyle() {
        String[] names = getResources().getStringArray(R.array.corner_styles);
        // The stored index picks the label, so index 1 shows corner_styles[1]. The index must lie
        // inside that array.
        style.setText(getString(R.string.corner_style, names[prefs.getInt("pref_style_selected", 0)]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker leaves the label as it was.
        if (resultCode == RESULT_OK) {
            showStyle();
        }
    }
}
