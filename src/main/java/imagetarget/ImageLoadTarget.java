package imagetarget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded drawable to onResourceReady(Object); a failed load hands
 * on a drawable without a bitmap.
 */
public abstract class ImageLoadTarget extends CustomTarget<Drawable> {

    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onResourceReady((Object) resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onResourceReady((Object) new BitmapDrawable(null, (Bitmap) null));
    }
}
