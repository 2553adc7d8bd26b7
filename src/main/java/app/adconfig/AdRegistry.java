package app.adconfig;

import app.ads.AdProvider;
import app.ads.FacebookInterstitialProvider;

import com.da.config.AdMobBean;

import java.util.ArrayList;

/** The app's ad placements, made anew each time the ad SDKs are initialised. */
public final class AdRegistry {
    public static final ArrayList<AdProvider> items = new ArrayList<>();

    private AdRegistry() {
    }

    public static synchronized void createPlacements() {
        items.clear();
        // Google's published sample ad units, for a build without ad units of its own.
        items.add(new AdMobBean("open_app", "app_open", "ca-app-pub-3940256099942544/9257395921"));
        items.add(new AdMobBean("Boost", "interstitial", "ca-app-pub-3940256099942544/1033173712"));
        FacebookInterstitialProvider facebook = new FacebookInterstitialProvider();
        facebook.placementId = "IMG_16_9_APP_INSTALL#launcher_interstitial";
        items.add(facebook);
    }
}
