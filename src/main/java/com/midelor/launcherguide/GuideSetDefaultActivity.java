/*
 * Builds a transparent column holding a text, a 200 by 200 GuideSetDefaultView and a button that
 * opens the system's home-app settings. 800 ms after creation it posts a TaskRunnable of kind 7.
 * Each time the guide view's animatorSet ends, another kind-7 run is posted 800 ms later, while
 * remainingRepeats is not 0 and the activity is alive. onDestroy cancels the set and drops every
 * pending post.
 */
package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevia.widget.TaskRunnable;

import launcher.launcher.note.R;

/** How to make this launcher the home app; TaskRunnable 7 plays the guide, replayed while repeats remain. */
public class GuideSetDefaultActivity extends Activity {
    public LinearLayout guideContainer;
    public GuideSetDefaultView guideView;
    public ObjectAnimator firstAnimator;
    public ObjectAnimator secondAnimator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideContainer = new LinearLayout(this);
        guideContainer.setOrientation(LinearLayout.VERTICAL);
        // Starts fully transparent; this method never raises it.
        guideContainer.setAlpha(0f);
        TextView text = new TextView(this);
        text.setText(R.string.guide_text);
        Button setDefault = new Button(this);
        setDefault.setText(R.string.guide_set_default);
        setDefault.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_HOME_SETTINGS)));
        guideView = new GuideSetDefaultView(this);
        guideContainer.addView(text);
        // 200 by 200 is in pixels, not dp, so the view's physical size differs between screens.
        guideContainer.addView(guideView, 200, 200);
        guideContainer.addView(setDefault);
        setContentView(guideContainer);
        // Slides the column up 100 px into place. Both animators are only created here, not
        // started.
        firstAnimator = ObjectAnimator.ofFloat(guideContainer, View.TRANSLATION_Y, 100f, 0f);
        secondAnimator = ObjectAnimator.ofFloat(setDefault, View.ALPHA, 0f, 1f);
        guideView.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // isDestroyed guards against the onAnimationEnd that the cancel in onDestroy
                // triggers. Without it, a new run would be posted after the handler was cleared.
                if (guideView.remainingRepeats != 0 && !isDestroyed()) {
                    handler.postDelayed(new TaskRunnable(GuideSetDefaultActivity.this, 7), 800L);
                }
            }
        });
        handler.postDelayed(new TaskRunnable(this, 7), 800L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideView.animatorSet.cancel();
        // A null token removes every pending callback: the first delayed post and any repeat not
        // yet run.
        handler.removeCallbacksAndMessages(null);
    }
}
