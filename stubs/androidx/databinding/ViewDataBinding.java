// Stand-in for androidx.databinding (not served as a plain jar here): the base of the app's
// hand-written binding classes, which hold the views of one inflated layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
