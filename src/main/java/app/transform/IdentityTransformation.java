/*
 * Glide Transformation that hands back the same resource for any output size; it exposes one
 * shared INSTANCE and writes nothing into the cache key digest.
 */
package app.transform;

import com.bumptech.glide.GlideContext;

import java.security.MessageDigest;

import load.Transformation;

import resource.Resource;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public Resource transform(GlideContext context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }
}
