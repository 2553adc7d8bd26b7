/*
 * Shows ThemeSelectFragment in welcome_guide_page. onClick starts this package's home activity and
 * then finishes, so back does not return to the guide.
 */
package com.gn8.launcher.welcomeguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import launcher.launcher.note.R;

/** The welcome guide: its theme page, and "go", which leaves the guide for the home screen. */
public class WelcomeGuideActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guide_activity);
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // a replace would swap it for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.welcome_guide_page, new ThemeSelectFragment()).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        // setPackage limits the home intent to activities of this app.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(getPackageName()));
        finish();
    }
}
