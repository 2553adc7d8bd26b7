package manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Makes the request manager of a lifecycle. */
public interface LoaderFactory {
    RequestManager createLoader(Glide glide, Lifecycle lifecycle, RequestTreeNode treeNode, Context context);
}
