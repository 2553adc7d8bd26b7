package com.gn8.launcher;

import android.view.ViewTreeObserver;

/** After the workspace's first frame the wallpaper colours are applied; the listener then goes. */
final class Launcher$21 implements ViewTreeObserver.OnDrawListener {
    final Launcher this$0;
    private boolean mStarted;

    Launcher$21(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public void onDraw() {
        if (!mStarted) {
            mStarted = true;
            this$0.mWorkspace.post(new Launcher$2(0, this$0));
            this$0.mWorkspace.post(new Launcher$43(2, this, this));
        }
    }
}
