/*
 * The home activity inflates its layout, registers a theme and wallpaper receiver plus the model
 * as a package receiver, and then starts the model loader, which calls back through
 * LauncherModel.Callbacks. Binds arrive through startBinding, bindItems, finishFirstPageBind and
 * finishBindingItems. bindAllApplications is held in mBindOnResumeCallbacks while the activity is
 * paused and replayed by onResume. Taps open apps, folders, widgets or settings. A long press
 * picks an item up, and the next ACTION_UP in dispatchTouchEvent either drops it on the delete
 * target or ends the drag. Badge counts are kept in mBadgeCounts, which icons read through
 * getBadgeCount.
 */
package com.gn8.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.Toast;

import com.gn8.launcher.setting.LauncherSettingsActivity;
import com.gn8.launcher.theme.LauncherThemeUtil;
import com.gn8.launcher.util.PackageUserKey;
import com.gn8.launcher.util.ViewOnDrawExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import launcher.launcher.note.R;
import shortcutdata.DeepShortcutInfo;

/** The home screen: workspace pages, the dock and the all-apps list, bound from the model. */
public class Launcher extends Activity implements LauncherModel.Callbacks, View.OnClickListener,
        View.OnLongClickListener {
    public View mLauncherView;
    public Workspace mWorkspace;
    public AllAppsContainerView mAppsView;
    /** The all-apps list that came while paused, bound on resume by Launcher$2. */
    public ArrayList<ShortcutInfo> mTmpAppsList;
    ViewGroup mHotseat;
    LauncherModel mModel;
    DeepShortcutInfo mDeepShortcutMap;
    /** The running home screen, which NotificationBadgeListener hands the badge counts to. */
    static WeakReference<Launcher> sLauncher = new WeakReference<>(null);
    /** Badge counts by package, as the notifications give them. */
    final HashMap<PackageUserKey, Integer> mBadgeCounts = new HashMap<>();
    /** Bounces of icons that just gained a badge, played together. */
    final ArrayList<Animator> mBadgeBounces = new ArrayList<>();
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    private ViewOnDrawExecutor mPendingExecutor;
    /**
     * Starts as true, so binds that arrive before the first onResume are deferred.
     */
    private boolean mPaused = true;
    DropTargetBar mDropTargetBar;
    ButtonDropTarget mDeleteTarget;
    /** The item picked up by a long press, until it is released. */
    DragObject mDragObject;
    WidgetPreviewLoader mWidgetPreviewLoader;

    /** Applied themes (ThemeApplyBroadcastTask) and wallpaper changes recolour the launcher. */
    private final BroadcastReceiver mThemeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("EXTRA_THEME_PKG");
            if (pkg != null) {
                LauncherThemeUtil.setThemePackageName(Launcher.this, pkg);
            }
            // Posted rather than run here, so it runs on the UI thread after this broadcast has
            // returned.
            mWorkspace.post(new Launcher$2(0, Launcher.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.launcher);
        // The flag is written before the guide is started, so the guide is shown on the first
        // launch only.
        if (!android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("welcome_guide_shown", false)) {
            com.gn8.launcher.setting.LauncherPrefs.putBoolean(this, "welcome_guide_shown", true);
            startActivity(new Intent(this, com.gn8.launcher.welcomeguide.WelcomeGuideActivity.class));
        }
        mLauncherView = findViewById(R.id.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mAppsView = findViewById(R.id.apps_view);
        mHotseat = findViewById(R.id.hotseat);
        // Handed over before mModel.startLoader() runs below, so it is in place before any bind.
        mWorkspace.mHotseat = mHotseat;
        findViewById(R.id.all_apps_button).setOnClickListener(this);
        findViewById(R.id.widgets_button).setOnClickListener(this);
        findViewById(R.id.settings_button).setOnClickListener(this);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        mDeleteTarget = findViewById(R.id.delete_target);
        mWidgetPreviewLoader = new WidgetPreviewLoader(this);
        IntentFilter themes = new IntentFilter(getPackageName() + ".ACTION_APPLY_THEME");
        themes.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packages.addDataScheme("package");
        mModel = new LauncherModel(this, this);
        // Set before the receivers and the loader start, so the badge path can find this instance
        // from then on. It is weak so that a destroyed activity can still be collected.
        sLauncher = new WeakReference<>(this);
        // The export flag exists from API 33. Both receivers are registered as not exported, so
        // they get only this app's and the system's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mThemeReceiver, themes, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(mModel, packages, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mThemeReceiver, themes);
            registerReceiver(mModel, packages);
        }
        // Runs last, after the views, receivers and sLauncher are set, because the loader's
        // callbacks use them.
        mModel.startLoader();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // FirstDrawListener acts only on its first onDraw, so the later draws of this listener do
        // nothing.
        mWorkspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        // The list is copied and cleared before running, so a callback that adds to it does not
        // disturb the loop.
        ArrayList<Runnable> pending = new ArrayList<>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : pending) {
            r.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers are unregistered before the model is destroyed, so no package broadcast
        // reaches a destroyed model.
        unregisterReceiver(mThemeReceiver);
        unregisterReceiver(mModel);
        mModel.destroy();
    }

    /** Home pressed while home is shown: close all apps and go to the default page. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a home intent counts; other new intents leave the screen as it is.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            showAppsView(false);
            mWorkspace.post(new Launcher$14(this, 1));
        }
    }

    @Override
    public void onBackPressed() {
        showAppsView(false);
    }

    void showAppsView(boolean show) {
        mAppsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Launcher buttons are matched by id and item icons by the type of their tag. A view that
        // matches neither is ignored.
        Object tag = v.getTag();
        if (v.getId() == R.id.all_apps_button) {
            showAppsView(true);
        } else if (v.getId() == R.id.widgets_button) {
            showWidgets();
        } else if (v.getId() == R.id.settings_button) {
            startActivity(new Intent(this, LauncherSettingsActivity.class));
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(((ShortcutInfo) tag).intent);
        } else if (tag instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) tag;
            // Titles follow the order of contents, so the index the dialog returns picks the same
            // shortcut. An empty folder shows an empty list.
            CharSequence[] titles = new CharSequence[folder.contents.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = folder.contents.get(i).title;
            }
            new AlertDialog.Builder(this).setTitle(folder.title)
                    .setItems(titles, (d, which) -> startActivitySafely(folder.contents.get(which).intent))
                    .show();
        }
    }

    void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    BubbleTextView createIcon(ItemInfo info) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.applyFromItemInfo(info);
        icon.setOnClickListener(this);
        return icon;
    }

    int getBadgeCount(PackageUserKey key) {
        Integer count = mBadgeCounts.get(key);
        // A package that was never reported counts as zero.
        return count == null ? 0 : count;
    }

    /** New badge counts by package: the icons show them, and newly badged icons bounce together. */
    public void updateIconBadges(Map<PackageUserKey, Integer> counts) {
        // putAll overwrites earlier counts, so a new zero clears a badge while packages missing
        // from the map keep their old count. The key set is copied for the refresh.
        mBadgeCounts.putAll(counts);
        new Launcher$20(0, this, new HashSet<>(counts.keySet())).run();
        // Bounces queued by applyBadgeState during the refresh above are copied, posted as one
        // batch and then cleared, so each bounce is handed over once.
        if (!mBadgeBounces.isEmpty()) {
            mWorkspace.post(new Launcher$20(new AnimatorSet(), new ArrayList<>(mBadgeBounces)));
            mBadgeBounces.clear();
        }
    }

    /** The view the wallpaper-adapter colours go to. */
    static AllAppsContainerView getColorAdapterHost(Launcher launcher) {
        return launcher.mAppsView;
    }

    public void clearPendingExecutor(ViewOnDrawExecutor executor) {
        // Only the executor that is still pending is dropped. A call for an older one changes
        // nothing.
        if (mPendingExecutor == executor) {
            mPendingExecutor = null;
        }
    }

    /** Keeps a bind for onResume when paused; true when kept. */
    private boolean waitUntilResume(Runnable run) {
        if (mPaused) {
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    @Override
    public void clearPendingBinds() {
        mBindOnResumeCallbacks.clear();
        // A pending executor is marked completed before the reference is dropped.
        if (mPendingExecutor != null) {
            mPendingExecutor.markCompleted();
            mPendingExecutor = null;
        }
    }

    @Override
    public void startBinding() {
        // Each bind cycle starts from an empty workspace.
        mWorkspace.removeAllItems();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            // Widgets get a host view; every other item becomes an icon with a long-press
            // listener.
            if (item instanceof LauncherAppWidgetInfo) {
                bindAppWidget((LauncherAppWidgetInfo) item);
                continue;
            }
            BubbleTextView icon = createIcon(item);
            if (item instanceof FolderInfo) {
                ((FolderInfo) item).icon = icon;
            }
            icon.setOnLongClickListener(this);
            mWorkspace.addInScreen(icon, item);
        }
    }

    /** The first page is up: fade the launcher in, then let the other pages bind. */
    @Override
    public void finishFirstPageBind(ViewOnDrawExecutor executor) {
        mPendingExecutor = executor;
        executor.attachTo(this);
        // The view starts fully transparent and fades in over 150 ms. At the end of the fade, the
        // executor is passed on in a Launcher$37.
        mLauncherView.setAlpha(0f);
        mLauncherView.animate().alpha(1f).setDuration(150).withEndAction(new Launcher$37(executor, 0));
    }

    @Override
    public void finishBindingItems() {
        mLauncherView.post(new Launcher$14(this, 0));
    }

    @Override
    public void bindAllApplications(ArrayList<ShortcutInfo> apps) {
        // Any earlier deferred all-apps bind is dropped first, so at most one stays queued and
        // only the newest list is bound.
        mBindOnResumeCallbacks.removeIf(r -> r instanceof Launcher$2);
        if (waitUntilResume(new Launcher$2(1, this))) {
            // The list is parked in mTmpAppsList for the deferred bind to pick up.
            mTmpAppsList = apps;
            return;
        }
        mAppsView.setApps(apps);
    }

    @Override
    public void bindDeepShortcutMap(DeepShortcutInfo deepShortcutInfo) {
        mDeepShortcutMap = deepShortcutInfo;
    }

    /** Items whose app has just been installed take their place on the workspace. */
    @Override
    public void bindRestoreItemsChange(HashSet<ItemInfo> updates) {
        // The set is copied into a list for bindItems, so items are placed in the set's iteration
        // order.
        bindItems(new ArrayList<>(updates));
    }

    /** The custom widgets with their label, icon, span and preview; a tap places one. */
    void showWidgets() {
        // A fixed list of four launcher-drawn widgets; no system app widgets are offered here.
        CustomAppWidget[] widgets = {new app.imaging.DigitalClockWidget(0), new app.widget.ConfigurableWidget(0),
                new app.widget.ConfigurableWidget(1), new app.widget.SearchWidget()};
        android.widget.LinearLayout list = new android.widget.LinearLayout(this);
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        ArrayList<WidgetPreviewLoader.PreviewLoadTask> tasks = new ArrayList<>();
        // Every preview task is recycled when the dialog closes, whether by a pick or by a cancel.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.widgets).setView(list)
                .setOnDismissListener(d -> tasks.forEach(WidgetPreviewLoader.PreviewLoadTask::recycle)).create();
        // This is 96 dp in pixels, used both to load the preview and to size its view.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (CustomAppWidget widget : widgets) {
            android.widget.TextView label = new android.widget.TextView(this);
            label.setText(getString(R.string.widget_dims_format, widget.getLabel(), widget.getSpanX(), widget.getSpanY()));
            label.setCompoundDrawablesWithIntrinsicBounds(widget.getIcon(), 0, 0, 0);
            android.widget.ImageView preview = new android.widget.ImageView(this);
            tasks.add(mWidgetPreviewLoader.getPreview(widget, size, size, preview));
            View.OnClickListener add = v -> {
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(widget);
                // The widget goes on the page shown now. The stored list is changed through
                // LauncherModel.runTask, and the view is added by a posted Launcher$35.
                info.screenId = mWorkspace.getCurrentPage();
                LauncherModel.runTask(() -> LauncherProvider.sItems.add(info));
                mWorkspace.post(new Launcher$35(0, this, info));
                dialog.dismiss();
            };
            label.setOnClickListener(add);
            preview.setOnClickListener(add);
            list.addView(label);
            list.addView(preview, new android.widget.LinearLayout.LayoutParams(size, size));
        }
        dialog.show();
    }

    public void bindAppWidget(LauncherAppWidgetInfo info) {
        LauncherAppWidgetHostView view = new LauncherAppWidgetHostView(this, info);
        mWorkspace.addInScreen(view, info);
        GridLayout.LayoutParams lp = (GridLayout.LayoutParams) view.getLayoutParams();
        // The column span is capped at Workspace.COLUMNS, so a wide widget never asks for more
        // columns than the grid has. The weight of 1 stretches it.
        lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, Math.min(info.spanX, Workspace.COLUMNS), 1f);
        lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, info.spanY);
        // spanY icon cells high
        View cell = createIcon(info);
        // measure(0, 0) is UNSPECIFIED in both directions, so the icon takes its natural height.
        // For example, a spanY of 2 and a 120 px icon give 240 px.
        cell.measure(0, 0);
        lp.height = info.spanY * cell.getMeasuredHeight();
    }

    /** A long press picks the icon up: the drop target bar shows and the workspace shrinks (spring-loaded). */
    @Override
    public boolean onLongClick(View v) {
        // The pressed view's tag is taken as the item. The drag lasts until the next ACTION_UP.
        mDragObject = new DragObject((ItemInfo) v.getTag(), v);
        new Launcher$35(mDropTargetBar, () -> {
            mWorkspace.setScaleX(0.9f);
            mWorkspace.setScaleY(0.9f);
        }).run();
        return true;
    }

    /** Releasing a picked-up item over the drop target drops it there; elsewhere the drag ends. */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Only the release of an active drag is handled here; every other event goes through as
        // usual.
        if (mDragObject == null || ev.getActionMasked() != android.view.MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        DragObject d = mDragObject;
        // Cleared before the drop is handled, so one release ends the drag only once.
        mDragObject = null;
        android.graphics.Rect target = new android.graphics.Rect();
        // A target that is not visible makes getGlobalVisibleRect return false, so the release
        // counts as a miss.
        if (mDeleteTarget.getGlobalVisibleRect(target) && target.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            mDeleteTarget.onDrop(d);
        } else {
            mDropTargetBar.onDragEnd();
            // Even a zero delay is posted, so the workspace scales back on a later frame. No
            // completion runnable is passed.
            exitSpringLoadedDragModeDelayed(0, null, false);
        }
        // Returning true consumes the release, so it does not reach the view under the finger.
        return true;
    }

    public void exitSpringLoadedDragModeDelayed(int delay, Runnable onCompleteRunnable, boolean successfulDrop) {
        // After the delay, this undoes the 0.9 scale set by onLongClick and then runs the
        // completion runnable, if one was given.
        mWorkspace.postDelayed(() -> {
            mWorkspace.setScaleX(1f);
            mWorkspace.setScaleY(1f);
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
        }, delay);
    }

    /** A tap on the search widget opens the search screen. */
    public void openSearch(View v) {
        startActivity(new Intent(this, com.example.search.SearchActivity.class));
    }

    /** After the workspace's first frame the wallpaper colours are applied; the listener then goes. */
    static final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
        final Launcher mLauncher;
        private boolean mStarted;

        FirstDrawListener(Launcher launcher) {
            mLauncher = launcher;
        }

        @Override
        public void onDraw() {
            // Only the first call does anything; later draws return at once.
            if (!mStarted) {
                mStarted = true;
                // Both runnables are posted rather than run inside the draw pass.
                mLauncher.mWorkspace.post(new Launcher$2(0, mLauncher));
                mLauncher.mWorkspace.post(new Launcher$43(2, this, this));
            }
        }
    }
}
