/*
 * Runs the wallpaper screens against a local HTTP server that answers each path from the `pages`
 * map and returns 404 for anything not in it. `serve` starts the server, points the static
 * `WallpaperHelper.serverUrl` at it, puts a two-item latest feed and empties the local wallpaper
 * folder; tests add further pages before opening screens. Screens that load off the main thread
 * are awaited with `waitFor`, which sleeps in real time and drains the main looper. `touch` builds
 * multi-pointer events for pinch and drag gestures, and `clickCell` clicks grid cells without a
 * layout pass. The tests cover the category timeout, the latest grid, local images and themes, the
 * set and crop screens, the live wallpaper tab with its video and water-ripple types, and the
 * picker's edit mode.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.android.wallpaperpicker.*;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.store.livewallpaper.LiveWallpaperTabView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.*;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;

import crop.Edge;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import launcher.launcher.note.R;
import model.WallpaperItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import util.AnalyticsHelper;
import wallpaper.WallpaperHelper;

// A wallpaper server on 127.0.0.1 serves the pages each test puts; other paths answer 404.
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Maps a request path such as `/wallpaper/latest.json` to the response body; a new map per
     * test instance, so pages put by one test do not reach another.
     */
    final HashMap<String, String> pages = new HashMap<>();
    /**
     * A PNG from the app's resources, used wherever a screen needs a picked image.
     */
    static final Uri PNG = Uri.fromFile(new File("src/main/res/drawable-nodpi/ic_wallpaper_default_images.png"));
    HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes();
            // An empty body means no page: the reply is 404 with length -1, which tells the server
            // to send no body, and the empty write adds nothing.
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        WallpaperHelper.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // The latest feed lists Sea then Sky, so grid cell 1 is Sky.
        pages.put("/wallpaper/latest.json", "{'data':[" + item("Sea") + "," + item("Sky") + "]}");
        // Files left by earlier tests would raise the local grid's count, which the local test
        // checks exactly.
        for (File file : AnalyticsHelper.localWallpaperDir().listFiles()) {
            file.delete();
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static String item(String name) {
        // One feed item as lenient JSON; its type, URL, preview and size are fixed, and only the
        // name varies.
        return "{'wallpaper_name':'" + name + "','wallpaper_type':'gl','wallpaper_url':'u','wallpaper_preview':'p','wallpaper_size':'9'}";
    }

    /**
     * Up to 250 rounds of 20 ms real sleep; unlike the store test's helper it only runs tasks
     * already due and does not advance the looper clock.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads `xy` as x,y pairs, one pointer each with id equal to its index; e.g. (100, 100, 400,
     * 400) gives two pointers, ids 0 and 1, and all events carry time 0.
     */
    static void touch(View view, int action, float... xy) {
        var props = new MotionEvent.PointerProperties[xy.length / 2];
        var coords = new MotionEvent.PointerCoords[props.length];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void clickCell(GridView grid, int position) {
        // The cell view comes straight from the adapter, so no measure or layout is needed before
        // clicking it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void categoryScreenTimesOutOnAnEmptyCategory() {
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        // Cell 1 opens the Animal category; the server has no page for it, so loading must end on
        // the timeout toast after 10 seconds of looper time.
        clickCell(tabs.findViewById(R.id.category_grid), 1);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals("Animal", open.getStringExtra("category"));
        var screen = Robolectric.buildActivity(WallpaperEachCategoryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void latestGridShowsTheFeedOpensTheCropperAndIsReleased() throws Exception {
        var tabs = Robolectric.buildActivity(WallpaperTabActivity.class).setup();
        GridView grid = tabs.get().findViewById(R.id.latest_grid);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        clickCell(grid, 1);
        Intent open = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals("Sky", ((WallpaperItem) open.getSerializableExtra("wallpaper_item")).name);
        tabs.destroy();
        // Destroying the tab screen must leave the latest grid's adapter with no items.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void localGridListsThemesKeepsPickedImagesAndDeletesThem() throws Exception {
        ResolveInfo theme = new ResolveInfo();
        theme.activityInfo = new ActivityInfo();
        theme.activityInfo.packageName = "com.example.theme";
        // Registers a theme package so the local grid lists it first.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), theme);
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        // Page 2 of the wallpaper pages is the local grid; the test treats a null
        // `refreshReceiver` as loading done.
        var local = (WallpaperLocalView) ((ViewGroup) tabs.findViewById(R.id.wallpaper_pages)).getChildAt(2);
        waitFor(() -> local.refreshReceiver == null);
        assertEquals("com.example.theme", local.themes.get(0).packageName);
        local.performItemClick(null, 0, 0);
        // Clicking position 0 asks for an image; returning -1 (`RESULT_OK`) with the PNG must add
        // it as a second entry.
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, -1, new Intent().setData(PNG));
        waitFor(() -> local.adapter.getCount() == 2);
        View cell = local.adapter.getView(1, null, local);
        local.performItemClick(cell, 1, 1);
        assertEquals(WallpaperSetActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // A long click on the picked image opens a confirm dialog whose positive button deletes
        // it, leaving only the theme.
        local.getOnItemLongClickListener().onItemLongClick(local, cell, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, local.adapter.getCount());
    }

    @Test
    public void setScreenZoomsAndSetsTheLockScreen() throws Exception {
        var set = Robolectric.buildActivity(WallpaperSetActivity.class, new Intent().setData(PNG)).setup().get();
        waitFor(() -> set.loadingView.getVisibility() == View.GONE);
        set.findViewById(R.id.set_tip).performClick();
        assertEquals(View.GONE, set.findViewById(R.id.set_tip).getVisibility());
        TransformSetImageView image = set.findViewById(R.id.set_image);
        // `mapRadius(1)` gives the matrix's current scale, e.g. 1 before any zoom.
        float scale = image.transformMatrix.mapRadius(1);
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // Second pointer goes down at index 1; the fingers then spread from about 424 px apart to
        // 707 and 990, so the scale must grow.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 400, 400);
        touch(image, MotionEvent.ACTION_MOVE, 0, 0, 500, 500);
        touch(image, MotionEvent.ACTION_MOVE, 0, 0, 700, 700);
        assertTrue(image.transformMatrix.mapRadius(1) > scale);
        set.findViewById(R.id.set_button).performClick();
        // List item 1 of the set dialog must set the lock-screen wallpaper, and item 0 in the
        // cropper the system wallpaper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void cropperDragsTheBoxAndSetsTheCrop() throws Exception {
        var crop = Robolectric.buildActivity(WallpaperCropperActivity.class, new Intent().setData(PNG)).setup().get();
        waitFor(() -> crop.originalBitmap != null);
        assertTrue(crop.wideRatioButton.isChecked());
        // `Edge` holds the crop box coordinates in shared static fields, read here after the
        // bitmap has loaded.
        float right = Edge.RIGHT.coordinate;
        float middle = (Edge.TOP.coordinate + Edge.BOTTOM.coordinate) / 2;
        touch(crop.cropView, MotionEvent.ACTION_DOWN, right, middle);
        // Dragging from the midpoint of the right edge 60 px left must move that edge with it,
        // within 1 px.
        touch(crop.cropView, MotionEvent.ACTION_MOVE, right - 60, middle);
        assertEquals(right - 60, Edge.RIGHT.coordinate, 1);
        crop.findViewById(R.id.crop_apply).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        crop.findViewById(R.id.crop_resolution).performClick();
        // The resolution toast must report the cropped bitmap's width and height.
        assertEquals("Wallpaper resolution: " + crop.croppedBitmap.getWidth() + " x " + crop.croppedBitmap.getHeight(),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropperClosesOnAnImageThatCannotLoad() throws Exception {
        // The file does not exist, so the cropper must show its load-failure toast and finish.
        var crop = Robolectric.buildActivity(WallpaperCropperActivity.class, new Intent().setData(Uri.fromFile(new File("none.png")))).setup().get();
        waitFor(crop::isFinishing);
        assertEquals("Ooops! Time Out,try agian please!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeDButtonShowsTheLiveWallpapers() {
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        tabs.findViewById(R.id.wallpaper_3d).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 3D button must make page 3, the live wallpaper tab, visible.
        assertEquals(View.VISIBLE, ((ViewGroup) tabs.findViewById(R.id.wallpaper_pages)).getChildAt(3).getVisibility());
    }

    @Test
    public void liveTabListsTheCatalogsAndSetsItsVideoAndWaterRipple() throws Exception {
        // Both the live list endpoint and the water-ripple endpoint return a config pointing at
        // `/wp/list.json`, so the same Rain item feeds both types.
        String config = "{'data':'" + WallpaperHelper.serverUrl + "/wp/list.json'}";
        pages.put("/wp/livewpcfg.php", config);
        pages.put("/wp/get_waterripple_wp.php", config);
        // Rain's URL is swapped for the `/sea.mp4` address, which serves the ten bytes
        // "0123456789".
        pages.put("/wp/list.json", "{'config_version':1,'data':[" + item("Rain").replace("'u'", "'" + WallpaperHelper.serverUrl + "/sea.mp4'") + "]}");
        pages.put("/videowp/getcfg.txt", "{'video_wallpapers':[{'video_name':'sea','video_views':5,'video_url':'" + WallpaperHelper.serverUrl + "/sea.mp4'}]}");
        pages.put("/sea.mp4", "0123456789");
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        tabs.findViewById(R.id.tab_live).performClick();
        var live = (LiveWallpaperTabView) ((ViewGroup) tabs.findViewById(R.id.wallpaper_pages)).getChildAt(3);
        waitFor(() -> live.adapter != null);
        var shown = new ArrayList<String>();
        live.wallpaperItems.forEach(wallpaper -> shown.add(wallpaper.type + " " + wallpaper.name));
        // Sorting through a `TreeSet` makes the check independent of list order; `shown` itself
        // keeps adapter order, so `indexOf` gives the adapter position to click.
        assertEquals("[gl Rain, type_video_wallpaper sea, type_water_ripple_wallpaper Rain]", new TreeSet<>(shown).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        live.listView.findViewHolderForAdapterPosition(shown.indexOf("type_video_wallpaper sea")).itemView.performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        var video = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        video.button.performClick();
        // The first button press starts playback and the second saves the video name and opens the
        // live wallpaper chooser for the video service.
        waitFor(video.player::isPlaying);
        video.button.performClick();
        assertEquals("sea", app.getSharedPreferences("video_wallpaper", 0).getString("video_name", null));
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) shadowOf(video).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        var other = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // Closing a second preview built from the same intent must finish both previews.
        other.findViewById(R.id.video_close).performClick();
        assertTrue(video.isFinishing() && other.isFinishing());
        live.listView.findViewHolderForAdapterPosition(shown.indexOf("type_water_ripple_wallpaper Rain")).itemView.performClick();
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        assertEquals(WaveLiveWallpaperService.class.getName(), ((ComponentName) shadowOf(tabs).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        String background = app.getSharedPreferences("live_wallpaper_shared_preferences", 0).getString("water_ripple_wallpaper_background_path", "");
        // The water-ripple background must be the downloaded `/sea.mp4`, 10 bytes long.
        assertEquals(10, new File(background).length());
    }

    @Test
    public void pickerEditModeEndsOnDoneAndCropScreenLoadsThePickedImage() {
        WallpaperPickerActivity picker = Robolectric.setupActivity(WallpaperPickerActivity.class);
        // Edit mode must show the set button, hide the title and show a strip with one child; Done
        // must reverse the first two.
        picker.findViewById(R.id.picker_toggle).performClick();
        assertEquals(View.VISIBLE, picker.setButton.getVisibility());
        assertEquals(View.GONE, picker.titleView.getVisibility());
        assertEquals(1, picker.strip.getChildCount());
        picker.cropButton.performClick();
        // The picked image comes back as -1 (`RESULT_OK`) and must start the crop screen, whose
        // intent is kept to build that screen afterwards.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, -1, new Intent().setData(PNG));
        Intent open = shadowOf(picker).getNextStartedActivity();
        picker.doneButton.performClick();
        assertEquals(View.GONE, picker.setButton.getVisibility());
        assertEquals(View.VISIBLE, picker.titleView.getVisibility());
        var crop = Robolectric.buildActivity(WallpaperCropActivity.class, open).setup().get();
        // Loading must hide the crop hint and put the picked image into the crop view.
        crop.findViewById(R.id.crop_load).performClick();
        assertEquals(View.GONE, crop.cropHint.getVisibility());
        assertNotNull(((ImageView) crop.findViewById(R.id.crop_image)).getDrawable());
    }
}
