package request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import manager.Lifecycle;
import manager.LifecycleListener;
import manager.RequestTreeNode;

/** A request manager that joins the app's lifecycles as one of their listeners. */
public final class AppRequestManager extends RequestManager implements LifecycleListener {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
