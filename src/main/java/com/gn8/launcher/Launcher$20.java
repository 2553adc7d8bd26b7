/*
 * Runs one of five launcher and loader jobs chosen by caseIndex: refreshing icon badges, playing
 * bounce animators together, binding a deep-shortcut map, running or queuing a task, or finishing
 * the workspace bind. Case 3 and the default case share LauncherModel.mBindCompleteRunnables. Case
 * 3 queues into it while the loader's mIsLoadingAndBindingWorkspace flag is set. The default case
 * clears that flag and then runs and empties the queue.
 */
package com.gn8.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.gn8.launcher.setting.LauncherPrefs;
import com.gn8.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import prefs.DockShapeSettings;
import shortcutdata.DeepShortcutInfo;

/**
 * caseIndex picks the job; owner and argument change type per case and are cast to match.
 */
final class Launcher$20 implements Runnable {
    final Object argument;
    final Object owner;
    public final int caseIndex;


    public Launcher$20(int caseIndex, Object owner, Object argument) {

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * While the workspace is still loading and binding, argument is deferred by appending it to
     * mBindCompleteRunnables under that list's own lock; otherwise it goes to
     * LauncherModel.runTask at once.
     */
    private final void runOrDefer() {
        if (((LauncherModel.LoaderTask) this.owner).mIsLoadingAndBindingWorkspace) {

            ArrayList<Runnable> bindCompleteRunnables = LauncherModel.mBindCompleteRunnables;
            synchronized (bindCompleteRunnables) {
                LauncherModel.mBindCompleteRunnables.add((Runnable) this.argument);
            }
        } else {
            LauncherModel.runTask((Runnable) this.argument);
        }
    }
    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0: {
                Launcher launcher = (Launcher) this.owner;
                Workspace workspace = launcher.mWorkspace;
                Set updatedBadges = (Set) this.argument;
                // getClass throws a NullPointerException here when mWorkspace is null, before any
                // badge work starts.
                workspace.getClass();
                PackageUserKey tmpPackageUserKey = new PackageUserKey(null);

                HashSet packagesMissedCallContacts = new HashSet<>();
                // When the pref is unset, the built-in component string is used, and
                // initStringData turns it into the array handed to the badge operator.
                String prefValue =
                        LauncherPrefs.getStringCustomDefault(workspace.getContext(),
                                "pref_more_missed_call_count_dock_default",
                                "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
                String[] missedCallCountComponents = DockShapeSettings.initStringData(prefValue);
                // The first pass applies updatedBadges and receives the empty
                // packagesMissedCallContacts set, which the second pass then reads, so the two
                // passes must run in this order.
                workspace.mapOverItems(
                        true,
                        new Workspace.BadgeCountOperator(
                                tmpPackageUserKey, updatedBadges, missedCallCountComponents, packagesMissedCallContacts));
                workspace.mapOverItems(false, new Workspace.MissedCallBadgeOperator(workspace, packagesMissedCallContacts));
                launcher.mAppsView.updateIconBadges(updatedBadges);
                break;
            }
            case 1: {
                Collection<Animator> bounceAnims = (Collection<Animator>) this.owner;
                AnimatorSet bounceAnimator = (AnimatorSet) this.argument;
                bounceAnimator.playTogether(bounceAnims);
                bounceAnimator.start();
                break;
            }
            case 2: {
                // Binds only if the model still has a callback; without one, the shortcut map is
                // dropped.
                LauncherModel.Callbacks callbacks = ((LauncherModel) this.owner).getCallback();
                if (callbacks != null) {
                    DeepShortcutInfo deepShortcutInfo = (DeepShortcutInfo) this.argument;
                    ((Launcher) callbacks).bindDeepShortcutMap(deepShortcutInfo);
                }
                break;
            }
            case 3: {
                this.runOrDefer();
                break;
            }
            default: {
                LauncherModel.Callbacks callbacks = ((LauncherModel.LoaderTask) this.owner).tryGetCallbacks((LauncherModel.Callbacks) this.argument);
                if (callbacks != null) {
                    ((Launcher) callbacks).finishBindingItems();
                }
                LauncherModel.LoaderTask loaderTask = (LauncherModel.LoaderTask) this.owner;
                // The flag is cleared before draining, so a runOrDefer that comes afterwards runs
                // its task directly instead of adding to a queue that is being emptied.
                loaderTask.mIsLoadingAndBindingWorkspace = false;
                ArrayList<Runnable> pendingRunnables = LauncherModel.mBindCompleteRunnables;
                if (!pendingRunnables.isEmpty()) {
                    ArrayList<Runnable> lock = LauncherModel.mBindCompleteRunnables;
                    synchronized (lock) {
                        // Queued tasks run in insertion order under the list lock, and the list is
                        // cleared only after all of them have run.
                        Iterator<Runnable> iterator = LauncherModel.mBindCompleteRunnables.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                LauncherModel.mBindCompleteRunnables.clear();
                                break;
                            }
                            LauncherModel.runTask(iterator.next());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed to case 1: owner holds the animators and argument the set that plays them
     * together.
     */
    public Launcher$20(AnimatorSet animatorSet, ArrayList animators) {
        caseIndex = 1;
        this.argument = animatorSet;
        this.owner = animators;
    }
}
