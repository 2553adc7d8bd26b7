package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import launcher.launcher.note.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AnalyticsHelper;

// A store server on 127.0.0.1 lists Blue (a zip that installs here) and Red (its own page).
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    static final String APPLIED = "Theme applied, go back to desktop to use";
    final Application app = RuntimeEnvironment.getApplication();
    HttpServer server;

    @Before
    public void serve() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("wallpaper.jpg"));
            out.write(Files.readAllBytes(new File("src/main/res/drawable-nodpi/theme_default_wallpaper.png").toPath()));
        }
        byte[] list = ("[{id:blue,name:Blue,category:Cool,path:'blue.zip',installed:true,likes:3,score:9,time:2},"
                + "{id:red,name:Red,category:Simple,path:'https://themes.example/red',likes:7,score:1,time:5}]").getBytes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".zip") ? zip.toByteArray() : list;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ThemeLatestView.storeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.json";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    // The latest themes (newest first: Red, Blue), hosted in a theme tab as the store hosts them.
    static NewThemeTabActivity latest(ThemeTabActivity host) throws InterruptedException {
        ActivityController<NewThemeTabActivity> controller = Robolectric.buildActivity(NewThemeTabActivity.class);
        shadowOf(controller.get()).setParent(host);
        shadowOf(host).setCurrentActivity(controller.get());
        NewThemeTabActivity activity = controller.setup().get();
        waitFor(() -> activity.themeList.size() == 2);
        return activity;
    }

    static ThemeTabActivity tabs() {
        return Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
    }

    static View card(GridView grid, int i) {
        grid.measure(800, 1600);
        grid.layout(0, 0, 800, 1600);
        return grid.getChildAt(i);
    }

    static View latestCard(int i) throws InterruptedException {
        return card((GridView) latest(tabs()).latestView.getChildAt(0), i);
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean wallpaperSet() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
    }

    @Test
    public void tabBarSwitchesScreensAndTitle() {
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get();
        RadioGroup bar = (RadioGroup) store.findViewById(R.id.theme_tab).getParent();
        bar.check(R.id.wallpaper_tab);
        bar.check(R.id.mine_tab);
        assertEquals("MINE", store.tabHost.getCurrentTabTag());
        assertEquals("Wallpapers", store.toolbar.getTitle().toString());
    }

    @Test
    public void themeTabSelectsCategoriesAndSortsLatest() throws Exception {
        ThemeTabActivity tabs = tabs();
        ViewGroup header = (ViewGroup) ((ViewGroup) tabs.tabHost.getParent()).getChildAt(0);
        header.getChildAt(1).performClick();
        assertEquals(1, tabs.tabHost.getCurrentTab());
        NewThemeTabActivity latest = latest(tabs);
        header.getChildAt(2).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(1, tabs.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertEquals("Blue", ((data.ThemeInfo) latest.themeList.get(0)).name);
    }

    @Test
    public void latestThemesShowOrEmptyViewAndDimHostWhileLoading() throws Exception {
        ThemeTabActivity tabs = tabs();
        NewThemeTabActivity latest = latest(tabs);
        assertEquals(View.GONE, latest.latestView.loadingView.getVisibility());
        assertEquals(View.GONE, latest.emptyView.getVisibility());
        assertTrue((tabs.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        server.stop(0);
        NewThemeTabActivity empty = Robolectric.buildActivity(NewThemeTabActivity.class).setup().get();
        waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE && empty.contentView.getVisibility() == View.GONE);
    }

    @Test
    public void categoryLoadsRefreshesOnInstallAndTimesOut() throws Exception {
        ThemeTabActivity tabs = tabs();
        tabs.selectTab(1);
        GridView grid = (GridView) tabs.tabHost.getCurrentView();
        grid.performItemClick(card(grid, 0), 0, 0);
        Intent cool = shadowOf(tabs).getNextStartedActivity();
        ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class, cool).setup().get();
        waitFor(() -> category.loadingDialog == null && category.themes.size() == 1);
        category.loadedData.get(1).category = "Cool";
        app.sendBroadcast(new Intent(ThemeEachCategoryActivity.ACTION_INSTALLED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, category.themes.size());
        try (ServerSocket silent = new ServerSocket(0)) {
            ThemeLatestView.storeUrl = "http://127.0.0.1:" + silent.getLocalPort();
            ThemeEachCategoryActivity slow = Robolectric.buildActivity(ThemeEachCategoryActivity.class, cool).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertNull(slow.loadingDialog);
            assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void applySetsWallpaperThenBroadcastsOnce() throws Exception {
        model.ThemeInfo theme = new model.ThemeInfo();
        theme.packageName = app.getPackageName();
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class, new Intent().putExtra("theme_data", theme)).setup().get();
        assertTrue(apply.previewView.getDrawable() != null);
        View button = apply.findViewById(R.id.theme_apply_button);
        button.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> apply.applyDialog == null && wallpaperSet());
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith("APPLY_THEME")).count());
        button.performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(apply.isFinishing());
    }

    @Test
    public void downloadShowsProgressUnpacksThenApplies() throws Exception {
        data.ThemeInfo theme = new data.ThemeInfo();
        theme.path = ThemeLatestView.storeUrl.replace("list.json", "blue.zip");
        ThemeDownloadActivity download = Robolectric.buildActivity(ThemeDownloadActivity.class, new Intent().putExtra("theme_data", theme)).setup().get();
        download.downloadButton.performClick();
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() > 0);
        assertEquals(ThemeEachCategoryActivity.ACTION_INSTALLED, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(new File(AnalyticsHelper.themePath, "blue/wallpaper.jpg").length() > 0);
        assertEquals(100, download.downloadButton.progress);
        download.downloadButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> download.applyDialog == null && wallpaperSet());
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardTapOpensDownloadScreenAndLongPressRipplesToThemePageOnce() throws Exception {
        latestCard(1).performClick();
        assertEquals(ThemeDownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        View red = latestCard(0);
        red.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        red.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://themes.example/red", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void likeTogglesCountAndIsStored() throws Exception {
        View card = latestCard(1);
        View like = card.findViewById(R.id.theme_item_like_icon);
        like.performClick();
        assertEquals("4", ((TextView) card.findViewById(R.id.theme_item_like_count)).getText().toString());
        like.performClick();
        assertEquals(3, com.welrovan.theme.ThemeDataUtils.getThemeLikeNum(app, 0, "blue"));
        assertFalse(com.welrovan.theme.ThemeDataUtils.getThemeIsLike(app, "blue"));
    }

    @Test
    public void mineCopiesThemeWallpapersAndFollowsDownloadAndApply() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
        File copied = new File(AnalyticsHelper.localWallpaperDir(), app.getPackageName() + ".png");
        copied.delete();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        waitFor(() -> copied.length() > 0);
        assertTrue(mine.tabView.themes.get(0).applied);
        app.sendBroadcast(new Intent("action_download_and_apply_theme").putExtra("extra_theme_package_name", "blue")
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("blue", mine.appliedPackage);
        assertFalse(mine.tabView.themes.get(0).applied);
    }
}
