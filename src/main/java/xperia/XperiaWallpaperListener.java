package xperia;

import android.content.Context;

import com.android.billingclient.api.r_2;
import com.badlogic.gdx.ApplicationAdapter;

/** The Xperia live wallpapers' application, with its background path and wave variant. */
public class XperiaWallpaperListener extends ApplicationAdapter {
    public final Context context;
    public final r_2 config;

    public XperiaWallpaperListener(Context context, r_2 config) {
        this.context = context;
        this.config = config;
    }
}
