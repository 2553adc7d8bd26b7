package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.MultiActionClickListener;

import launcher.launcher.note.R;

/**
 * The "our apps" screen: recommends the app named by the intent's extra_pkg (shown as
 * extra_title) and opens its store page on a tap.
 */
public class AppRecommendActivity extends Activity {
    public RecommendedApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg = getIntent().getStringExtra("extra_pkg");
        if (pkg == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("extra_title");
        app = new RecommendedApp(pkg, title == null ? pkg : title);
        setContentView(R.layout.app_recommend);
        ((TextView) findViewById(R.id.recommend_title)).setText(app.title);
        findViewById(R.id.recommend_install).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.recommend_close).setOnClickListener(new MultiActionClickListener(this, 5));
    }

    /** The app recommended. */
    public static final class RecommendedApp {
        public final String packageName;
        public final String title;

        public RecommendedApp(String packageName, String title) {
            this.packageName = packageName;
            this.title = title;
        }
    }
}
