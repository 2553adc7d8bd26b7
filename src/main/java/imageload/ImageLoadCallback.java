/*
 * Adapts Glide's RequestListener to two simpler callbacks. The default methods forward failure and
 * success, dropping the exception, model, target and data source.
 */
package imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Told how a Glide load ended. */
public interface ImageLoadCallback extends RequestListener<Drawable> {

    void onLoadFailed();

    void onResourceReady(Object resource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onLoadFailed();
        // Returning false lets Glide go on to update the target itself. The success callback below
        // returns false for the same reason.
        return false;
    }

    @Override
    default boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady((Object) resource);
        return false;
    }
}
