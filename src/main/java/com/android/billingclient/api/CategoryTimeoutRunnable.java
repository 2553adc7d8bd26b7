/*
 * When run with kind 4, it closes the category screen's loading dialog if no data has arrived yet
 * and shows a short time-out toast; other kinds do nothing.
 */
package com.android.billingclient.api;

import android.widget.Toast;

import com.welrovan.theme.store.ThemeEachCategoryActivity;

import util.AnalyticsHelper;

/** The app's own delayed task; kind 4 is the category screen's loading time-out. */
public final class CategoryTimeoutRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CategoryTimeoutRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ThemeEachCategoryActivity activity = (ThemeEachCategoryActivity) target;
            // A null dialog means it is already closed, and non-null loadedData means loading
            // finished in time; either case skips the toast.
            if (activity.loadingDialog != null && activity.loadedData == null) {
                activity.loadingDialog.dismiss();
                // Clearing the field lets later checks see the dialog as closed.
                activity.loadingDialog = null;
                AnalyticsHelper.makeToast(activity, Toast.LENGTH_SHORT, "Time out, please check later").show();
            }
        }
    }
}
