/*
 * Robolectric tests of the ad layer: loading and callbacks of the Facebook and AdMob providers,
 * their priority order, the recommend screen, the Play Services check, and the ads shown on
 * returning home or leaving settings. Most steps check daily counters kept through
 * LauncherConstants. Whether ads fill is set by static flags on MobileAds and InterstitialAd and
 * reset after each test, and idle lets queued background work and its main-thread follow-ups run
 * before each check.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import androidx.window.area.c_2;

import app.concurrent.BackgroundExecutor;
import app.integration.PlayServicesChecker;
import app.launcher.LauncherConstants;

import com.da.config.AdMobBean;
import com.da.config.activity.AppRecommendActivity;
import com.gn8.ad.billing.UpgradePrimeDialogActivity;
import com.gn8.launcher.Launcher;
import com.gn8.launcher.setting.LauncherSettingsActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.lifecycle.b;
import com.ironsource.l8;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import launcher.launcher.note.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> closed = new ArrayList<>();

    /**
     * Queues a marker task and waits up to five seconds for it, then runs what is pending on the
     * main looper; a timed-out wait is ignored.
     */
    private static void idle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * True when any captured log message contains text, so a bare prefix matches whatever value
     * follows it.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * The fill flags are static and outlive a test, so each is turned off to keep the next test
     * starting unfilled.
     */
    @After
    public void noFill() {
        MobileAds.fill = false;
        InterstitialAd.fill = false;
    }

    @Test
    public void startInitialisesSdksAndRequestsPlacements() throws Exception {
        // With fill off, the requests made at start are expected to be counted as unfilled at
        // least twice.
        idle();
        assertNotNull(p_2.o().config);
        assertTrue(LauncherConstants.getCount(app, "daily_req_ad_no_filled") >= 2);
    }

    @Test
    public void facebookLoadPassesGatesAndCountsEvents() throws Exception {
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        // Makes a package of that name present on the shadow package manager before the provider
        // is used.
        shadowOf(app.getPackageManager()).installPackage(fb);
        FacebookInterstitialProvider.fbInstalled = -1;
        // Stores this app's package and a zero interval in damixgg_pref so the provider's gates
        // are expected to let the load through.
        app.getSharedPreferences("damixgg_pref", 0).edit().putString("pkg_name", app.getPackageName()).putLong("interval", 0).commit();
        FacebookInterstitialProvider ad = new FacebookInterstitialProvider();
        // With fill off, the request this leads to ends in state fail.
        ad.show(app);
        idle();
        assertEquals("fail", ad.state);
        InterstitialAd.fill = true;
        ad.load(app);
        idle();
        assertTrue(ad.isReady());
        // Impression, click and dismiss are fired by hand in that order; the first two each add
        // one to a daily counter and the dismiss runs the close listener.
        ad.onLoggingImpression(ad.interstitialAd);
        ad.onAdClicked(ad.interstitialAd);
        ad.setCloseListener(() -> closed.add("fb"));
        ad.onInterstitialDismissed(ad.interstitialAd);
        assertEquals(Arrays.asList("fb"), closed);
        // The state suc is checked only after two seconds of main-looper time have run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("suc", ad.state);
        assertEquals(1, LauncherConstants.getCount(app, "daily_show_ad"));
        assertEquals(1, LauncherConstants.getCount(app, "daily_click_ad"));
        // The subscriber flag is checked without idle, so load must refuse before any background
        // work and leave the hand-set state.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_sub_user", true).commit();
        ad.state = "fail";
        ad.load(app);
        assertEquals("fail", ad.state);
    }

    @Test
    public void adMobCallbacksUpdateBeanAndCounters() throws Exception {
        AdMobBean open = new AdMobBean("open_app", "app_open", "unit");
        open.load(app);
        idle();
        assertEquals("fail", open.state);
        MobileAds.fill = true;
        AdMobBean timed = new AdMobBean("open_app", "app_open", "unit");
        timed.load(app);
        // Moves the start of this request 2500 ms earlier; the logged request time is then
        // expected to read 3.
        timed.requestTime -= 2500;
        idle();
        assertTrue(logged("openapp_ad_req_time 3"));
        // After kind 1 the bean is expected to hold an ad and stop reporting request time; after
        // kind 0 the close listener runs and one show is counted.
        new AdMobRunnable(open, 1).run();
        idle();
        assertNotNull(open.appOpenAd);
        assertFalse(open.reportRequestTime);
        assertTrue(logged("openapp_ad_req_time"));
        open.setCloseListener(() -> closed.add("admob"));
        new AdMobRunnable(open, 0).run();
        idle();
        assertEquals(Arrays.asList("admob"), closed);
        assertEquals(1, LauncherConstants.getCount(app, "daily_show_ad"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds after the close, appOpenAd is still expected to be set.
        assertNotNull(open.appOpenAd);
    }

    @Test
    public void priorityParentAndExpiry() {
        AdMobBean admob = new AdMobBean("p", "interstitial", "unit");
        FacebookInterstitialProvider facebook = new FacebookInterstitialProvider();
        List<AdProvider> list = new ArrayList<>(Arrays.asList(admob, facebook));
        // With prioritySource fb the comparator puts the Facebook provider ahead of AdMob,
        // although AdMob came first in the list.
        LauncherConstants.getInstance(app).prioritySource = "fb";
        list.sort(new AdPriorityComparator(LauncherConstants.getInstance(app)));
        assertSame(facebook, list.get(0));
        // With a parent set, the close listener is expected to land on the parent.
        facebook.parentAd = admob;
        AdCloseListener listener = () -> { };
        facebook.setCloseListener(listener);
        assertSame(listener, admob.closeListener);
        // One millisecond past an hour counts as expired; a new fill makes the ad fresh again.
        admob.filledTime = System.currentTimeMillis() - 3600001;
        assertTrue(admob.isExpired());
        admob.onAdFilled();
        assertFalse(admob.isExpired());
    }

    @Test
    public void recommendScreenOpensWebPageRemembersClickAndCloses() {
        Intent intent = new Intent(app, AppRecommendActivity.class).putExtra("extra_pkg", "com.example.app");
        AppRecommendActivity screen = Robolectric.buildActivity(AppRecommendActivity.class, intent).setup().get();
        // The install click should open the store page of the package and add it to the clicked
        // set in mix_ad_pref; the close click finishes the screen.
        screen.findViewById(R.id.recommend_install).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.getSharedPreferences("mix_ad_pref", 0).getStringSet("pref_last_click_pkg", null).contains("com.example.app"));
        screen.findViewById(R.id.recommend_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playServicesCheckerLogsMissingVersion() {
        // The test runtime has no Play Services package, so the check is expected to log it as
        // missing.
        new PlayServicesChecker(app).run();
        assertTrue(logged("Google Play Services - MISSING"));
    }

    @Test
    public void lifecycleNotifiersAndNativeImpression() throws Exception {
        b monitor = new b();
        List<String> seen = new ArrayList<>();
        // Counts four callbacks so the wait ends once each has arrived; the list then fixes their
        // order.
        CountDownLatch four = new CountDownLatch(4);
        monitor.f.add(new l8() {
            public void a() { seen.add("resumed"); four.countDown(); }
            public void b() { seen.add("stopped"); four.countDown(); }
            public void c() { seen.add("started"); four.countDown(); }
            public void d() { seen.add("paused"); four.countDown(); }
        });
        monitor.start(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(four.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("started", "resumed", "paused", "stopped"), seen);
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd();
        AdInfo info = new AdInfo();
        List<AdInfo> impressions = new ArrayList<>();
        nativeAd.c = (ad, adInfo) -> impressions.add(adInfo);
        // The impression listener set on the native ad must afterwards have received exactly this
        // info.
        new c_2(5, nativeAd, info).run();
        assertEquals(Arrays.asList(info), impressions);
    }

    @Test
    public void homeBackFromAnotherAppShowsOpenAdThenPrimeOffer() throws Exception {
        MobileAds.fill = true;
        idle();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // Leaving home and coming back, as from another app, should show one open ad and then
        // start the prime offer screen; clearing started activities first leaves only what this
        // return starts.
        home.pause().stop().restart().resume();
        idle();
        assertEquals(1, LauncherConstants.getCount(app, "daily_show_ad"));
        assertEquals(UpgradePrimeDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // With the prime popup turned off, the next return still shows an ad but starts no screen.
        app.getSharedPreferences("launcher_extra_pre_name", 0).edit().putBoolean("no_show_popup_prime", true).commit();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.pause().stop().restart().resume();
        idle();
        assertEquals(2, LauncherConstants.getCount(app, "daily_show_ad"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingSettingsShowsInterstitialNotToPrimeUserAndRequestsTheNext() throws Exception {
        MobileAds.fill = true;
        idle();
        // Running totals of shown ads: round 0 is a subscriber and shows none, rounds 1 and 3 add
        // one each and round 2 adds none.
        int[] shown = {0, 1, 1, 2};
        for (int i = 0; i < shown.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_sub_user", i == 0).commit();
            ActivityController<LauncherSettingsActivity> settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup();
            // Back, then pause, is the way of leaving settings that the test expects to show an
            // interstitial.
            settings.get().onBackPressed();
            settings.pause();
            idle();
            assertEquals(shown[i], LauncherConstants.getCount(app, "daily_show_ad"));
        }
    }
}
