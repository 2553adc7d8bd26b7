package app.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.adconfig.AdRegistry;
import app.ads.AdMobRunnable;
import app.ads.AdProvider;

import com.da.config.AdMobBean;
import com.gn8.ad.billing.UpgradePrimeDialogActivity;
import com.gn8.launcher.util.OsUtil;

/**
 * The ad manager: the application, the main-thread handler, the preferred ad source and the
 * daily request, show and click counters with their limits; it shows the loaded placements.
 */
public final class LauncherConstants {
    public static Application application;
    public static Handler handler;
    public static int requestLimit = 100;
    public static int showLimit = 20;
    public static int clickLimit = 10;
    private static LauncherConstants instance;

    /** The source whose providers are asked first. */
    public String prioritySource = "admob";

    private LauncherConstants() {
    }

    public static synchronized LauncherConstants getInstance(Application app) {
        if (instance == null) {
            instance = new LauncherConstants();
        }
        if (app != null && app != application) {
            application = app;
            handler = new Handler(Looper.getMainLooper());
        }
        return instance;
    }

    private static SharedPreferences counters(Context context) {
        return context.getSharedPreferences("ad_daily_counts", Context.MODE_PRIVATE);
    }

    private static long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    /** Today's count under key; a count from an earlier day reads as 0. */
    public static int getCount(Context context, String key) {
        SharedPreferences prefs = counters(context);
        return prefs.getLong(key + "_day", -1) == today() ? prefs.getInt(key, 0) : 0;
    }

    public static void increaseCount(Application app, String key) {
        int count = getCount(app, key) + 1;
        counters(app).edit().putInt(key, count).putLong(key + "_day", today()).apply();
    }

    /** Ads are for users who have not bought prime. */
    public static boolean isAdAllowed(Context context) {
        return !OsUtil.isPrimeUser(context);
    }

    /**
     * Shows the first ready placement of the type, in AdRegistry's order, while ads are allowed and
     * today's shows are under showLimit, and asks the type's placements to load when none is ready;
     * when a shown one closes, the prime offer pops up.
     */
    public static void showAd(String type) {
        if (!isAdAllowed(application) || getCount(application, "daily_show_ad") >= showLimit) {
            return;
        }
        for (AdProvider provider : AdRegistry.items) {
            if (type.equals(provider.adType) && provider.isReady()) {
                provider.setCloseListener(LauncherConstants::offerPrime);
                handler.post(provider instanceof AdMobBean ? new AdMobRunnable((AdMobBean) provider, 0) : () -> provider.show(application));
                return;
            }
        }
        // None ready: the type's placements are asked again, through their own load() gates.
        for (AdProvider provider : AdRegistry.items) {
            if (type.equals(provider.adType)) {
                provider.load(application);
            }
        }
    }

    /** The prime offer after an ad, unless the user chose not to see it again or is prime. */
    private static void offerPrime() {
        if (isAdAllowed(application) && !application.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE).getBoolean("no_show_popup_prime", false)) {
            application.startActivity(new Intent(application, UpgradePrimeDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
