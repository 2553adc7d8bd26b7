/*
 * Sets up the recommendation screen: the package from the intent's extra_pkg is stored in app, the
 * title extra fills the title view, and the install and close buttons each get a click listener
 * that receives this activity.
 */
package com.da.config.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.MultiActionClickListener;

import launcher.launcher.note.R;

/** The "our apps" screen: recommends the app named by the intent's extra_pkg, titled extra_title. */
public class AppRecommendActivity extends Activity {
    public final ApplicationInfo app = new ApplicationInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, which leaves packageName null.
        app.packageName = getIntent().getStringExtra("extra_pkg");
        setContentView(R.layout.app_recommend);
        ((TextView) findViewById(R.id.recommend_title)).setText(getIntent().getStringExtra("extra_title"));
        findViewById(R.id.recommend_install).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.recommend_close).setOnClickListener(new MultiActionClickListener(this, 5));
    }
}
