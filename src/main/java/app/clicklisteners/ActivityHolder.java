package app.clicklisteners;

import android.app.Activity;
import android.view.View;

/**
 * The app's own click dispatch (activity, kind): activity is the screen each kind works on.
 * Kind 7 closes the screen.
 */
public final class ActivityHolder implements View.OnClickListener {
    public final Object activity;
    public final int kind;

    public ActivityHolder(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 7) {
            ((Activity) activity).finish();
        }
    }
}
