/*
 * Runs the Launcher home screen under Robolectric with apps registered in the shadow package
 * manager. It checks that the workspace, the dock and the app drawer bind, and that package adds,
 * page flings, home intents, folder clicks, notification badges and a wallpaper theme update what
 * is shown. Loading runs on LauncherModel's worker looper, and binding runs on the main looper and
 * on draw callbacks, so settle() pumps all of them in turn. Tests call settle() after every step
 * that can post work. icon() finds a workspace item by its title, and notify() pushes
 * notifications through a fresh NotificationBadgeListener.
 */
package com.gn8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import launcher.launcher.note.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Flattened component names; a leading dot in the class part is read as relative to the
     * package.
     */
    private static final String CONTACTS = "com.android.contacts/.activities.DialtactsActivity";
    private static final String SETTINGS = "com.android.settings/.Settings";
    private static final String CALCULATOR = "com.android.calculator2/.Calculator";
    private static final String GALLERY = "com.android.gallery3d/.app.GalleryActivity";

    /**
     * Registers the activity with a label and a MAIN/LAUNCHER filter, so launcher queries return
     * it. If the activity is already registered, only its label is replaced.
     */
    private static void install(String component, String label) throws Exception {
        ComponentName cn = ComponentName.unflattenFromString(component);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /**
     * Each round idles the worker, dispatches a draw and runs 500 ms of main-looper time. The
     * rounds repeat because work finished on one side posts new work to the other.
     */
    private static void settle(Launcher launcher) {
        for (int i = 0; i < 4; i++) {
            shadowOf(LauncherModel.sWorker.getLooper()).idle();
            launcher.mWorkspace.getViewTreeObserver().dispatchOnDraw();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle(launcher);
        return launcher;
    }

    private static BubbleTextView icon(Launcher launcher, String title) {
        BubbleTextView[] found = new BubbleTextView[1];
        // The lambda keeps the first item whose title matches and returns true once one is found,
        // which stops the walk. A null title is compared as the string "null"; with no match the
        // method returns null.
        launcher.mWorkspace.mapOverItems(false, (info, v) -> {
            found[0] = title.equals(String.valueOf(info.title)) ? (BubbleTextView) v : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    private static void notify(String... packages) {
        NotificationBadgeListener listener = Robolectric.setupService(NotificationBadgeListener.class);
        for (int i = 0; i < packages.length; i++) {
            // Each notification gets its index as id, so repeated packages still count as separate
            // notifications.
            shadowOf(listener).addActiveNotification(packages[i], i, new Notification());
        }
        // Connecting makes the listener read the active notifications; idling then lets the badge
        // updates reach the icons. An empty call leaves no active notifications and so clears the
        // counts.
        listener.onListenerConnected();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fling(Launcher launcher) {
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Down, move and up events 20 ms apart, with x going 250, 150, 50 at y 100: a 200 px
            // leftward swipe in 40 ms, which the tests expect to turn to the next page.
            launcher.mWorkspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, actions[i], 250 - 100 * i, 100, 0));
        }
    }

    @Test
    public void loadsAndBindsHomeScreenAndApps() throws Exception {
        install(CONTACTS, "Contacts");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create().start();
        Launcher launcher = controller.get();
        settle(launcher);
        // Before resume, the bound apps are held in mTmpAppsList; after resume it is null again.
        assertNotNull(launcher.mTmpAppsList);
        controller.resume().visible();
        settle(launcher);
        assertNull(launcher.mTmpAppsList);
        assertEquals(2, launcher.mAppsView.getAppCount());
        assertNull(launcher.findViewById(R.id.desktop_progress_bar));
        // The installed Contacts app is bound as the first dock icon.
        assertEquals("Contacts", ((BubbleTextView) launcher.mHotseat.getChildAt(0)).getText().toString());
        assertTrue(LauncherModel.mBindCompleteRunnables.isEmpty());

        install(SETTINGS, "Settings");
        // The package-added broadcast with a package: URI makes the model load Settings, which
        // then appears on the workspace and raises the drawer count from 2 to 3.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.android.settings")));
        settle(launcher);
        assertNotNull(icon(launcher, "Settings"));
        assertEquals(3, launcher.mAppsView.getAppCount());
    }

    @Test
    public void homeGoesToDefaultScreenAfterPageChange() throws Exception {
        install(GALLERY, "Gallery");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        settle(launcher);
        fling(launcher);
        settle(launcher);
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
        launcher.findViewById(R.id.all_apps_button).performClick();
        // The home intent hides the open drawer at once; after settling, the workspace is back on
        // page 0.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, launcher.mAppsView.getVisibility());
        settle(launcher);
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void folderShowsItsApps() throws Exception {
        install(CALCULATOR, "Calculator");
        Launcher launcher = start();
        BubbleTextView folder = icon(launcher, "Tools");
        // The folder label is the title followed by its item count in parentheses; the single item
        // is Calculator.
        assertEquals("Tools (1)", folder.getText().toString());
        folder.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Calculator", shadowOf(dialog).getItems()[0].toString());
    }

    @Test
    public void badgesAndMissedCallsShowOnIcons() throws Exception {
        install(CONTACTS, "Contacts");
        install(SETTINGS, "Settings");
        Launcher launcher = start();
        assertNotNull(launcher.mDeepShortcutMap);
        // Three notifications from the Settings package give its icon a badge of 3. The two from
        // the telecom package are counted on Contacts.
        notify("com.android.settings", "com.android.settings", "com.android.settings",
                "com.android.server.telecom", "com.android.server.telecom");
        BubbleTextView settings = icon(launcher, "Settings");
        assertEquals(3, settings.getBadgeCount());
        assertEquals(2, icon(launcher, "Contacts").getBadgeCount());
        assertTrue(BubbleTextView.isBounceStarted(settings));
        // In the drawer, only the Settings icon carries a badge, and it matches the count of 3.
        for (int i = 0; i < launcher.mAppsView.getAppCount(); i++) {
            BubbleTextView icon = launcher.mAppsView.getIconAt(i);
            assertEquals("Settings".contentEquals(icon.getText()) ? 3 : 0, icon.getBadgeCount());
        }
        // The missed-call dock target is set to a "package;class;" entry for Settings. With no
        // notifications posted, Contacts shows a badge of 0.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_more_missed_call_count_dock_default", "com.android.settings;com.android.settings.Settings;").apply();
        notify(new String[0]);
        assertEquals(0, icon(launcher, "Contacts").getBadgeCount());
    }

    @Test
    public void badgedIconBouncesWhenItComesIntoView() throws Exception {
        install(GALLERY, "Gallery");
        Launcher launcher = start();
        notify("com.android.gallery3d");
        BubbleTextView gallery = icon(launcher, "Gallery");
        // The badged Gallery icon does not bounce until the fling brings its page into view; five
        // seconds of looper time let the bounce start.
        assertFalse(BubbleTextView.isBounceStarted(gallery));
        fling(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(BubbleTextView.isBounceStarted(gallery));
    }

    @Test
    public void wallpaperAdapterThemeTakesWallpaperColours() throws Exception {
        Launcher launcher = start();
        Bitmap wallpaper = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xFF3366CC);
        // The wallpaper is a plain blue-leaning color, so any color derived from it should lean
        // blue as well.
        WallpaperManager.getInstance(launcher).setBitmap(wallpaper);
        // setPackage keeps the theme broadcast inside this app, and the extra names the theme
        // package to apply.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_PKG", "com.oro.launcher.wallpaper_adapter_samsung")
                .setPackage(launcher.getPackageName()));
        settle(launcher);
        int color = ((ColorDrawable) launcher.mAppsView.getBackground()).getColor();
        // The drawer background taken from the wallpaper must have more blue than red, with red
        // above 150.
        assertTrue(Color.blue(color) > Color.red(color) && Color.red(color) > 150);
    }
}
