package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;

import app.clicklisteners.MultiActionClickListener;

import launcher.launcher.note.R;

/** About the rounded corners, with a button to rate this app in the store. */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_about);
        findViewById(R.id.corner_rate).setOnClickListener(new MultiActionClickListener(this, 9));
    }
}
