package load;

import com.bumptech.glide.GlideContext;

import java.security.MessageDigest;

import resource.Resource;

/** Changes a decoded resource; updateDigest adds what it does to the cache key. */
public interface Transformation {
    Resource transform(GlideContext context, Resource resource, int outWidth, int outHeight);

    void updateDigest(MessageDigest messageDigest);
}
