package androidx.activity;

import com.gn8.launcher.welcomeguide.ThemeSelectFragment;

import settings.DockShapeSettings;

/** The app's background jobs of the welcome guide, selected by kind. */
public final class DockShapeRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DockShapeRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 17, the only one: the theme page's first theme is preselected, so its dock shape is stored.
        ThemeSelectFragment fragment = (ThemeSelectFragment) target;
        if (fragment.getContext() != null) {
            DockShapeSettings.setDockShape(fragment.getContext(), fragment.selected);
        }
    }
}
