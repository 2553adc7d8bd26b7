/*
 * Runs the theme store screens against a small local HTTP server whose list holds Blue and Red and
 * whose `.zip` paths return a one-entry theme archive. `serve` builds the archive and the list,
 * starts the server and points the static `ThemeLatestView.storeUrl` at it, so every screen a test
 * opens reads from it; `stop` shuts it down after each test. Because loading and downloads run off
 * the main thread, `waitFor` alternates real sleeps with advancing the main looper until a
 * condition holds. Helpers lay out grids to reach their cards and press buttons of the latest
 * dialog, and the tests follow browsing, sorting, liking, downloading, failed downloads, applying
 * and the "mine" list kept up to date by broadcasts.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.ThemeDataUtils;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

import launcher.launcher.note.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import util.AnalyticsHelper;

// A store server on 127.0.0.1 lists Blue (a zip that installs here) and Red (its own page).
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Toast text that both the apply screen and the download screen must show after a theme is
     * applied.
     */
    static final String APPLIED = "Theme applied, go back to desktop to use";
    final Application app = RuntimeEnvironment.getApplication();
    HttpServer server;

    /**
     * The archive holds one entry, `wallpaper.jpg`, filled with the bytes of a PNG from the app's
     * resources; the list is lenient JSON with unquoted keys and single-quoted strings.
     */
    @Before
    public void serve() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("wallpaper.jpg"));
            out.write(Files.readAllBytes(new File("src/main/res/drawable-nodpi/theme_default_wallpaper.png").toPath()));
        }
        // Blue has a relative zip path, likes 3, score 9 and time 2; Red has an absolute page
        // address, likes 5 and time 5, so Red is newer.
        byte[] list = ("[{id:blue,name:Blue,category:Cool,path:'blue.zip',installed:true,likes:3,score:9,time:2},"
                + "{id:red,name:Red,category:Simple,path:'https://themes.example/red',likes:5,time:5}]").getBytes();
        // Port 0 lets the system pick a free port, read back through `getAddress()` when building
        // the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Any path ending in `.zip` gets the archive and every other path gets the list, so
            // `storeUrl` with `list.json` swapped for `blue.zip` downloads the theme.
            byte[] body = x.getRequestURI().getPath().endsWith(".zip") ? zip.toByteArray() : list;
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        // The more specific `/cut.zip` context takes precedence over `/` and declares the full
        // archive length but writes bytes only up to the first ZIP central directory header
        // signature, so the archive lacks its directory.
        server.createContext("/cut.zip", x -> {
            byte[] body = zip.toByteArray();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body, 0, new String(body, "ISO-8859-1").indexOf("PK\1\2"));
            x.close();
        });
        server.start();
        // Static, so it is reassigned before every test; `category` overwrites it to reach a
        // socket that never answers.
        ThemeLatestView.storeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.json";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Advances the main looper's clock by `ms`, running every task due within it, including
     * delayed timeouts.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gives background work up to 250 rounds of 20 ms real sleep plus 20 ms of looper time, about
     * 5 seconds, then fails if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    // Red, Blue (newest first) as a tab of host
    static NewThemeTabActivity latest(ThemeTabActivity host) throws InterruptedException {
        var controller = Robolectric.buildActivity(NewThemeTabActivity.class);
        // The parent and current activity must be set before `setup()` so the tab activity is
        // created as a child of `host`.
        shadowOf(controller.get()).setParent(host);
        shadowOf(host).setCurrentActivity(controller.get());
        var latest = controller.setup().get();
        waitFor(() -> latest.themeList.size() == 2);
        // With visibility values 0, 4 and 8, the AND equals GONE (8) only when both views are
        // GONE; e.g. GONE & VISIBLE is 8 & 0 = 0.
        assertEquals(View.GONE, latest.latestView.loadingView.getVisibility() & latest.emptyView.getVisibility());
        // Loading the latest tab must leave the host window dimming what is behind it.
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        return latest;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The raw sizes act as UNSPECIFIED measure specs of 800 and 1600; the layout pass makes the
     * grid create its child views so `getChildAt` returns a card.
     */
    static View card(AbsListView grid, int i) {
        grid.measure(800, 1600);
        grid.layout(0, 0, 800, 1600);
        return grid.getChildAt(i);
    }

    /**
     * Clicks a button of the most recent framework `AlertDialog` and runs tasks posted for now.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /**
     * True once any bitmap has been set as the system wallpaper through `WallpaperManager`.
     */
    boolean wallpaperSet() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
    }

    @Test
    public void storeTabs() {
        var store = start(KKStoreTabHostActivity.class, null);
        // The tab buttons share a `RadioGroup` parent; after checking the wallpaper tab then the
        // mine tab, the MINE tab is current while the toolbar title stays "Wallpapers".
        var bar = (RadioGroup) store.findViewById(R.id.theme_tab).getParent();
        bar.check(R.id.wallpaper_tab);
        bar.check(R.id.mine_tab);
        assertEquals("MINE", store.tabHost.getCurrentTabTag());
        assertEquals("Wallpapers", store.toolbar.getTitle().toString());
    }

    @Test
    public void themeTabAndSort() throws Exception {
        var tabs = start(ThemeTabActivity.class, null);
        // Header child 1 switches the tab host to tab 1, and child 2 opens the sort dialog whose
        // chosen position is saved as `theme_latest_sort`.
        var header = (ViewGroup) ((ViewGroup) tabs.tabHost.getParent()).getChildAt(0);
        header.getChildAt(1).performClick();
        assertEquals(1, tabs.tabHost.getCurrentTab());
        var latest = latest(tabs);
        header.getChildAt(2).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(1, tabs.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        // Sort choice 1 must put Blue first and choice 2 must put Red first.
        assertEquals("Blue", latest.themeList.get(0).name);
        header.getChildAt(2).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Red", latest.themeList.get(0).name);
    }

    @Test
    public void latestEmpty() throws Exception {
        // With the server down the list cannot load, so the empty view must show and the content
        // view hide.
        server.stop(0);
        var empty = start(NewThemeTabActivity.class, null);
        waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE && empty.contentView.getVisibility() == View.GONE);
    }

    @Test
    public void category() throws Exception {
        var tabs = start(ThemeTabActivity.class, null);
        // Tab 1 shows the category grid, and its first cell starts the category screen for the
        // Cool category, where only Blue is listed.
        tabs.selectTab(1);
        var grid = (GridView) tabs.tabHost.getCurrentView();
        grid.performItemClick(card(grid, 0), 0, 0);
        var cool = shadowOf(tabs).getNextStartedActivity();
        var category = start(ThemeEachCategoryActivity.class, cool);
        waitFor(() -> category.loadingDialog == null && category.themes.size() == 1);
        // The second loaded entry is relabelled in memory; the installed broadcast must refilter
        // the loaded data to two themes, which a fresh fetch returning Red as Simple could not
        // give.
        category.loadedData.get(1).category = "Cool";
        app.sendBroadcast(new Intent(ThemeEachCategoryActivity.ACTION_INSTALLED).setPackage(app.getPackageName()));
        idle(0);
        assertEquals(2, category.themes.size());
        // The socket is bound but never accepts, so the request gets no reply and 10 seconds of
        // looper time must trip the timeout, dismiss the loading dialog and show the toast.
        try (ServerSocket silent = new ServerSocket(0)) {
            ThemeLatestView.storeUrl = "http://127.0.0.1:" + silent.getLocalPort();
            var slow = start(ThemeEachCategoryActivity.class, cool);
            idle(10000);
            assertNull(slow.loadingDialog);
            assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void apply() throws Exception {
        var theme = new model.ThemeInfo();
        // A theme whose package is the app itself, so the preview can be loaded from its own
        // resources.
        theme.packageName = app.getPackageName();
        var apply = start(ThemeApplyActivity.class, new Intent().putExtra("theme_data", theme));
        assertNotNull(apply.previewView.getDrawable());
        var button = apply.findViewById(R.id.theme_apply_button);
        button.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> apply.applyDialog == null && wallpaperSet());
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
        // Applying must send exactly one broadcast whose action ends in `APPLY_THEME`; the
        // negative button then only finishes the screen.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith("APPLY_THEME")).count());
        button.performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(apply.isFinishing());
    }

    @Test
    public void download() throws Exception {
        var theme = new data.ThemeInfo();
        theme.path = ThemeLatestView.storeUrl.replace("list.json", "blue.zip");
        var download = start(ThemeDownloadActivity.class, new Intent().putExtra("theme_data", theme));
        download.downloadButton.performClick();
        // The download sends a broadcast when done, after which the archive must be unpacked under
        // `themePath/blue` and the button show progress 100.
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() > 0);
        assertTrue(new File(AnalyticsHelper.themePath, "blue/wallpaper.jpg").length() > 0);
        assertEquals(100, download.downloadButton.progress);
        // Once downloaded, the same button applies the theme through the confirm dialog.
        download.downloadButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> download.applyDialog == null && wallpaperSet());
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
    }

    // Not a zip, a download cut before the zip's end, an address that does not parse
    @Test
    public void failedDownloadsOfferDownloadAgain() throws Exception {
        // Each path fails differently: the list is not a zip, `cut.zip` stops before the archive's
        // directory, and the bare name is not a full address.
        for (String path : new String[] {ThemeLatestView.storeUrl, ThemeLatestView.storeUrl.replace("list.json", "cut.zip"), "cut.zip"}) {
            var theme = new data.ThemeInfo();
            theme.path = path;
            var download = start(ThemeDownloadActivity.class, new Intent().putExtra("theme_data", theme));
            int toasts = ShadowToast.shownToastCount();
            download.downloadButton.performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            // After each failure's toast the button must be back in state 0 so the download can be
            // tried again, and no failure may send a broadcast.
            assertEquals(0, download.downloadButton.state);
        }
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void storeCard() throws Exception {
        var grid = (GridView) latest(start(ThemeTabActivity.class, null)).latestView.getChildAt(0);
        // Red is newer, so it is card 0 and Blue card 1.
        var blue = card(grid, 1);
        var like = blue.findViewById(R.id.theme_item_like_icon);
        // Liking raises Blue's shown count from 3 to 4; unliking must store 3 again and clear the
        // liked flag.
        like.performClick();
        assertEquals("4", ((TextView) blue.findViewById(R.id.theme_item_like_count)).getText().toString());
        like.performClick();
        assertEquals(3, ThemeDataUtils.getThemeLikeNum(app, 0, "blue"));
        assertFalse(ThemeDataUtils.getThemeIsLike(app, "blue"));
        blue.performClick();
        assertEquals(ThemeDownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        var red = card(grid, 0);
        // Red's card is held down for 1000 ms of event and looper time; the release must open
        // Red's own page and start nothing else.
        red.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1000);
        red.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(0);
        assertEquals("https://themes.example/red", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mine() throws Exception {
        var info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        // Registers the app itself as a theme package, so it appears first in the mine list.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
        // The `blue` folder under the theme path makes Blue show as a downloaded theme; it is
        // removed at the end.
        var blue = new File(AnalyticsHelper.themePath, "blue");
        blue.mkdirs();
        var copied = new File(AnalyticsHelper.localWallpaperDir(), app.getPackageName() + ".png");
        // Deleted first so the wait below only passes once the mine screen has copied the
        // wallpaper afresh.
        copied.delete();
        var mine = start(MineTabActivity.class, null);
        waitFor(() -> copied.length() > 0);
        assertTrue(mine.tabView.themes.get(0).applied);
        // The broadcast names `blue` as applied, so the applied mark must move from entry 0 to
        // entry 1.
        app.sendBroadcast(new Intent("action_download_and_apply_theme").putExtra("extra_theme_package_name", "blue")
                .setPackage(app.getPackageName()));
        idle(0);
        assertFalse(mine.tabView.themes.get(0).applied);
        assertTrue(mine.tabView.themes.get(1).applied);
        card(mine.tabView, 1).performClick();
        assertEquals(ThemeDownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        blue.delete();
    }

    @Test
    public void themePackages() throws Exception {
        // A Launcher is started so there is a receiver for the package broadcasts sent below.
        com.gn8.launcher.Launcher home = start(com.gn8.launcher.Launcher.class, null);
        // The list reference is kept, so the checks below pass only if that same list is updated
        // in place.
        var themes = start(MineTabActivity.class, null).tabView.themes;
        int listed = themes.size();
        var info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "red.theme";
        var intent = new Intent("org.adw.launcher.THEMES");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        // Adding a resolvable theme package and announcing it must insert it at index 1; removing
        // it and announcing that must restore the original size.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:red.theme")));
        idle(0);
        assertEquals("red.theme", themes.get(1).packageName);
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(intent, "red.theme");
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:red.theme")));
        idle(0);
        assertEquals(listed, themes.size());
    }
}
