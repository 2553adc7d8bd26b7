/*
 * Robolectric tests drive the launcher activity through the widget picker, widget binding, widget
 * preview loading, dragging an icon to the remove target, and first-run navigation. Each test gets
 * its launcher from start(), which builds the activity and then settles it with settle(). The
 * helper find() then looks for views by type and optional label. Before each test, AsyncTask work
 * is run inline, and after each test the static item list of LauncherProvider is emptied, so that
 * widgets placed in one test do not show up in the next launcher.
 */
package com.gn8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import app.widget.ConfigurableWidget;
import app.widget.SearchWidget;
import com.example.search.SearchActivity;
import com.gn8.launcher.welcomeguide.WelcomeGuideActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import launcher.launcher.note.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Before
    public void runTasksInline() {
        // With the executor replaced by a plain run call, AsyncTask background work such as
        // preview loading runs at once on the calling thread, so a single idle of the main looper
        // is enough to deliver its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        // sItems is static and outlives the test instance; without clearing it, the clock widget
        // placed in one test would be loaded again by start() in the next test.
        LauncherProvider.sItems.clear();
    }

    private static Launcher start() {
        return settle(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    /**
     * Runs four rounds, because work finished in one round can post more work for the next, for
     * example a worker load that posts a bind to the main thread. Each round drains the worker
     * looper, fires an onDraw pass on the workspace, and advances the main looper by 500 ms so
     * that delayed posts run. That adds up to 2 seconds of virtual time per call.
     */
    private static Launcher settle(Launcher launcher) {
        for (int i = 0; i < 4; i++) {
            shadowOf(LauncherModel.sWorker.getLooper()).idle();
            launcher.mWorkspace.getViewTreeObserver().dispatchOnDraw();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return launcher;
    }

    /**
     * Depth-first, pre-order search that returns the first match, or null if nothing matches. When
     * text is given, a match is cast to TextView, so type must then be TextView or a subclass. The
     * label is compared through String.valueOf, so a view with a null text only matches the string
     * "null".
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText())))) {
            return view;
        }
        // The instanceof check sits in the loop condition, so leaf views end the loop at once
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void widgetsListPlacesAWidgetAndShowsErrorsForBrokenOnes() {
        Launcher launcher = start();
        // The widgets button opens a dialog; idling lets it show before its decor view is
        // searched.
        launcher.findViewById(R.id.widgets_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picker labels join the widget title and its span, so "Search (4 × 1)" means a widget 4
        // cells wide and 1 cell high.
        assertNotNull(find(list, TextView.class, "Search (4 × 1)"));
        assertNotNull(find(list, TextView.class, "Walking weather (4 × 1)"));
        find(list, TextView.class, "Digital clock (2 × 2)").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one host view exists at this point, so the first found is the clock just placed;
        // its tag holds the LauncherAppWidgetInfo used to bind it.
        LauncherAppWidgetHostView placed = (LauncherAppWidgetHostView) find(launcher.mWorkspace, LauncherAppWidgetHostView.class, null);
        assertEquals("Digital clock", ((LauncherAppWidgetInfo) placed.getTag()).title);
        assertNotNull(find(placed, TextClock.class, null));
        // The clock spans two rows, so its height must be twice the height of the one-row icon
        // labelled "Tools (0)".
        assertEquals(2 * find(launcher.mWorkspace, BubbleTextView.class, "Tools (0)").getHeight(), placed.getHeight());
        // A second, fresh launcher must show the widget too, which shows that placing it also
        // stored it in LauncherProvider.sItems.
        assertNotNull(find(start().mWorkspace, LauncherAppWidgetHostView.class, null));

        // A layout id of 0 cannot be inflated, so binding this widget must produce the error label
        // instead of a widget view.
        SearchWidget broken = new SearchWidget() {
            @Override
            public int getWidgetLayout() {
                return 0;
            }
        };
        launcher.bindAppWidget(new LauncherAppWidgetInfo(broken));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(launcher.mWorkspace, TextView.class, "Couldn't load widget"));
    }

    @Test
    public void previewIsCachedAndItsBitmapRecycled() {
        WidgetPreviewLoader loader = new WidgetPreviewLoader(RuntimeEnvironment.getApplication());
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        // The first request renders a bitmap, sets it on the ImageView, and keeps it in
        // mBitmapToRecycle until recycle() is called.
        WidgetPreviewLoader.PreviewLoadTask task = loader.getPreview(new SearchWidget(), 40, 40, first);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertSame(drawn, task.mBitmapToRecycle);
        // recycle() hands the bitmap to the loader's unused pool and clears the task's reference,
        // so the bitmap now has a single owner.
        task.recycle();
        assertTrue(loader.mUnusedBitmaps.contains(drawn));
        assertNull(task.mBitmapToRecycle);

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // The same widget at the same 40 × 40 size is served from the cache: the second ImageView
        // gets a drawable, but no new bitmap is claimed and the pooled one stays in the pool.
        WidgetPreviewLoader.PreviewLoadTask cached = loader.getPreview(new SearchWidget(), 40, 40, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(second.getDrawable());
        assertNull(cached.mBitmapToRecycle);
        assertTrue(loader.mUnusedBitmaps.contains(drawn));

        // Cancelled before it runs, this task's doInBackground still returns the pooled bitmap,
        // but leaves it in the pool and does not claim it for recycling.
        WidgetPreviewLoader.PreviewLoadTask cancelled = new WidgetPreviewLoader.PreviewLoadTask(loader, new ConfigurableWidget(1), 40, 40, second);
        cancelled.cancel(false);
        Bitmap reused = cancelled.doInBackground();
        assertSame(drawn, reused);
        assertTrue(loader.mUnusedBitmaps.contains(reused));
        assertNull(cancelled.mBitmapToRecycle);
    }

    @Test
    public void iconDroppedOnRemoveTargetLeavesTheHomeScreen() {
        // Registers a launchable activity labelled "Settings", so the workspace holds an icon with
        // that label to drag.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = "Settings";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        Launcher launcher = start();
        BubbleTextView icon = (BubbleTextView) find(launcher.mWorkspace, BubbleTextView.class, "Settings");
        // A long click starts the drag: the drop target bar appears and the workspace shrinks to
        // 0.9 scale.
        icon.performLongClick();
        assertEquals(View.VISIBLE, launcher.mDropTargetBar.getVisibility());
        assertEquals(0.9f, launcher.mWorkspace.getScaleX(), 0f);

        // Advances 100 ms of virtual time before the delete target's on-screen rectangle is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect target = new Rect();
        launcher.mDeleteTarget.getGlobalVisibleRect(target);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the centre of the delete target ends the drag over it; the down time and
        // event time are both now.
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, target.centerX(), target.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(icon.getParent());
        assertEquals(View.GONE, launcher.mDropTargetBar.getVisibility());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);
        // After the broadcast is handled and the launcher is settled again, the Settings icon must
        // still be missing, so the removal lasts beyond the view tree.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:x")));
        assertNull(find(settle(launcher).mWorkspace, BubbleTextView.class, "Settings"));
    }

    @Test
    public void firstStartOpensTheGuideAndTheSearchWidgetOpensSearch() {
        Launcher launcher = start();
        // The first start opens the welcome guide; the last assertion shows that a second launcher
        // starts no activity at all.
        assertEquals(WelcomeGuideActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The widget is bound directly, without settling, and its "Search" view can be clicked at
        // once.
        launcher.bindAppWidget(new LauncherAppWidgetInfo(new SearchWidget()));
        find(launcher.mWorkspace, TextView.class, "Search").performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(Robolectric.buildActivity(Launcher.class).setup().get()).getNextStartedActivity());
    }
}
