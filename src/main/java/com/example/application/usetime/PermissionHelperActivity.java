/*
 * Builds its layout in code: an explanatory text and a button that opens the system usage access
 * settings.
 */
package com.example.application.usetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.launcher.note.R;

/** Tells how to grant usage access and opens the system's usage access screen. */
public class PermissionHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.usage_helper_text);
        root.addView(text);
        Button open = new Button(this);
        open.setText(R.string.usage_helper_open);
        open.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            // The activity finishes right after opening settings, so going back from the settings
            // screen skips this page.
            finish();
        });
        root.addView(open);
        setContentView(root);
    }
}
