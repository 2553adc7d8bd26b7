package xperia;

import android.content.Context;

import com.android.billingclient.api.XperiaWallpaperConfig;
import com.badlogic.gdx.ApplicationAdapter;

/** The Xperia live wallpapers' application, with its background path and wave variant. */
public class XperiaWallpaperListener extends ApplicationAdapter {
    public final Context context;
    public final XperiaWallpaperConfig config;

    public XperiaWallpaperListener(Context context, XperiaWallpaperConfig config) {
        this.context = context;
        this.config = config;
    }
}
