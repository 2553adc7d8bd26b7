package xperia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.billingclient.api.r_2;
import com.badlogic.gdx.ApplicationAdapter;

/** The Xperia live wallpapers' application: its background image, decoded when it is created. */
public class XperiaWallpaperListener extends ApplicationAdapter {
    public final Context context;
    public final r_2 config;
    public Bitmap background;

    public XperiaWallpaperListener(Context context, r_2 config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void c() {
        background = config.backgroundPath.isEmpty() ? null : BitmapFactory.decodeFile(config.backgroundPath);
    }
}
