/*
 * Handler used by two kinds of owner, with the owner chosen by the mode given at construction.
 * Mode 0 expects a NewThemeTabActivity that has a parent activity. On message 1 it sets the parent
 * window's alpha from the message's Float and turns on dimming behind that window. Other modes
 * expect an AnnularView and redraw it on message 16.
 */
package app.theme;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.theme.store.NewThemeTabActivity;

public final class WindowAlphaHandler extends Handler {

    public final int mode;
    public final KeyEvent.Callback callback;

    public WindowAlphaHandler(KeyEvent.Callback callback, int mode) {
        super();
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                if (message.what != 1) break;
                Activity themeSettingActivity = (NewThemeTabActivity) this.callback;
                // The alpha goes to the parent's window, so message.obj must hold a Float and the
                // activity must have a parent.
                WindowManager.LayoutParams layoutParams = themeSettingActivity.getParent().getWindow().getAttributes();
                layoutParams.alpha = (Float) message.obj;
                themeSettingActivity.getParent().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // The changed attributes take effect only once they are set back on the window.
                themeSettingActivity.getParent().getWindow().setAttributes(layoutParams);
                break;
            }
            default: {
                // The base handler runs first for every message in this mode.
                super.handleMessage(message);
                if (message.what != 16) break;
                ((AnnularView)this.callback).invalidate();
            }
        }
    }
}
