/*
 * Runs GradientRenderer as a live wallpaper. The libGDX wallpaper service calls
 * onCreateApplication, which starts the renderer with the default application configuration.
 */
package app.gradient;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/** Live wallpaper that draws GradientRenderer's moving gradient. */
public class GradientWallpaperService extends AndroidLiveWallpaperService {
    @Override
    public final void onCreateApplication() {
        initialize(new GradientRenderer(), new AndroidApplicationConfiguration());
    }
}
