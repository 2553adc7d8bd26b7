package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.store.livewallpaper.LiveWallpaperTabView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import crop.Edge;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import launcher.launcher.note.R;
import model.WallpaperItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.AnalyticsHelper;
import wallpaper.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, String> pages = new HashMap<>();
    HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = pages.getOrDefault(exchange.getRequestURI().getPath(), "");
            exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        WallpaperHelper.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        pages.put("/wallpaper/latest.json", "{'data':[" + item("Sea") + "," + item("Sky") + "]}");
        for (File file : AnalyticsHelper.localWallpaperDir().listFiles()) {
            file.delete();
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static String item(String name) {
        return "{'wallpaper_name':'" + name + "','wallpaper_type':'gl','wallpaper_url':'u','wallpaper_preview':'p','wallpaper_size':'9'}";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static final Uri PNG = Uri.fromFile(new File("src/main/res/drawable-nodpi/ic_wallpaper_default_images.png"));

    static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void categoryScreenTimesOutOnAnEmptyCategory() {
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        GridView grid = tabs.findViewById(R.id.category_grid);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals("Animal", open.getStringExtra("category"));
        WallpaperEachCategoryActivity screen = Robolectric.buildActivity(WallpaperEachCategoryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void latestGridShowsTheFeedOpensTheCropperAndIsReleased() throws Exception {
        ActivityController<WallpaperTabActivity> tabs = Robolectric.buildActivity(WallpaperTabActivity.class).setup();
        GridView grid = tabs.get().findViewById(R.id.latest_grid);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals("Sky", ((WallpaperItem) open.getSerializableExtra("wallpaper_item")).name);
        tabs.destroy();
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void localGridListsThemesKeepsPickedImagesAndDeletesThem() throws Exception {
        ResolveInfo theme = new ResolveInfo();
        theme.activityInfo = new ActivityInfo();
        theme.activityInfo.packageName = "com.example.theme";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), theme);
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        WallpaperLocalView local = (WallpaperLocalView) ((ViewGroup) tabs.findViewById(R.id.wallpaper_pages)).getChildAt(2);
        waitFor(() -> local.refreshReceiver == null);
        assertEquals("com.example.theme", local.themes.get(0).packageName);
        local.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(tabs).getNextStartedActivityForResult();
        shadowOf(tabs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PNG));
        waitFor(() -> local.adapter.getCount() == 2);
        View cell = local.adapter.getView(1, null, local);
        local.performItemClick(cell, 1, 1);
        assertEquals(WallpaperSetActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        local.getOnItemLongClickListener().onItemLongClick(local, cell, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, local.adapter.getCount());
        assertTrue(AnalyticsHelper.getLocalWallpapers().isEmpty());
    }

    @Test
    public void setScreenZoomsAndSetsTheLockScreen() throws Exception {
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, new Intent().setData(PNG)).setup().get();
        waitFor(() -> set.loadingView.getVisibility() == View.GONE);
        set.findViewById(R.id.set_tip).performClick();
        assertEquals(View.GONE, set.findViewById(R.id.set_tip).getVisibility());
        TransformSetImageView image = set.findViewById(R.id.set_image);
        float[] before = new float[9];
        float[] after = new float[9];
        image.transformMatrix.getValues(before);
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 400, 400);
        touch(image, MotionEvent.ACTION_MOVE, 0, 0, 500, 500);
        touch(image, MotionEvent.ACTION_MOVE, 0, 0, 700, 700);
        image.transformMatrix.getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);
        set.findViewById(R.id.set_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void cropperDragsTheBoxAndSetsTheCrop() throws Exception {
        WallpaperCropperActivity crop = Robolectric.buildActivity(WallpaperCropperActivity.class, new Intent().setData(PNG)).setup().get();
        waitFor(() -> crop.originalBitmap != null);
        assertTrue(crop.wideRatioButton.isChecked());
        float right = Edge.RIGHT.coordinate;
        float middle = (Edge.TOP.coordinate + Edge.BOTTOM.coordinate) / 2;
        touch(crop.cropView, MotionEvent.ACTION_DOWN, right, middle);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, right - 60, middle);
        assertEquals(right - 60, Edge.RIGHT.coordinate, 1);
        crop.findViewById(R.id.crop_apply).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        crop.findViewById(R.id.crop_resolution).performClick();
        assertEquals("Wallpaper resolution: " + crop.croppedBitmap.getWidth() + " x " + crop.croppedBitmap.getHeight(),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeDButtonAsksForThreeDWallpapers() {
        Robolectric.setupActivity(WallpaperTabActivity.class).findViewById(R.id.wallpaper_3d).performClick();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> "open_wallpaper3d".equals(intent.getAction())));
    }

    @Test
    public void liveTabShowsTheThreeCatalogs() throws Exception {
        pages.put("/wp/livewpcfg.php", "{'data':'" + WallpaperHelper.serverUrl + "/wp/live.json'}");
        pages.put("/wp/live.json", "{'config_version':1,'data':[" + item("Rain") + "]}");
        pages.put("/wp/get_waterripple_wp.php", "{'data':'" + WallpaperHelper.serverUrl + "/wp/ripple.json'}");
        pages.put("/wp/ripple.json", "{'config_version':1,'data':[" + item("Pond") + "]}");
        pages.put("/videowp/getcfg.txt", "{'video_wallpapers':[{'video_name':'Sea','video_views':5}]}");
        WallpaperTabActivity tabs = Robolectric.setupActivity(WallpaperTabActivity.class);
        tabs.findViewById(R.id.tab_live).performClick();
        LiveWallpaperTabView live = (LiveWallpaperTabView) ((ViewGroup) tabs.findViewById(R.id.wallpaper_pages)).getChildAt(3);
        waitFor(() -> live.adapter != null);
        TreeSet<String> shown = new TreeSet<>();
        live.wallpaperItems.forEach(wallpaper -> shown.add(wallpaper.type + " " + wallpaper.name));
        assertEquals("[gl Rain, type_video_wallpaper Sea, type_water_ripple_wallpaper Pond]", shown.toString());
    }

    @Test
    public void videoPreviewDownloadsPlaysAndSets() throws Exception {
        pages.put("/sea.mp4", "0123456789");
        Intent intent = new Intent().putExtra("video_name", "sea").putExtra("video_url", WallpaperHelper.serverUrl + "/sea.mp4");
        VideoPreviewActivity video = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        video.button.performClick();
        waitFor(video.player::isPlaying);
        video.button.performClick();
        assertEquals("sea", app.getSharedPreferences("video_wallpaper", 0).getString("video_name", null));
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(video).getNextStartedActivity().getAction());
        assertTrue(video.isFinishing());
        VideoPreviewActivity other = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        other.findViewById(R.id.video_close).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pickerEntersEditModeAndCropScreenLoadsTheImage() throws Exception {
        WallpaperPickerActivity picker = Robolectric.setupActivity(WallpaperPickerActivity.class);
        picker.findViewById(R.id.picker_toggle).performClick();
        assertEquals(View.VISIBLE, picker.l.getVisibility());
        assertEquals(View.GONE, picker.v.getVisibility());
        assertEquals(1, picker.E.getChildCount());
        WallpaperCropActivity crop = Robolectric.buildActivity(WallpaperCropActivity.class, new Intent().setData(PNG)).setup().get();
        crop.findViewById(R.id.crop_load).performClick();
        assertEquals(View.GONE, crop.d.getVisibility());
        assertNotNull(((ImageView) crop.findViewById(R.id.crop_image)).getDrawable());
    }
}
