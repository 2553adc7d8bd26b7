package com.android.billingclient.api;

import billing.BillingClientWrapper;

import com.ixlevia.widget.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own dispatch class (target, kind): target is what each kind works on. The holder
 * kind (HOLDER) only carries an app.imaging.AnimatorHolder for the floating action menu's
 * FabAnimationParams.
 */
public final class q_2 implements BillingClient.PurchasesResponseListener {
    public static final int HOLDER = 1;
    /** The live wallpaper catalog's callback: target is the LiveWallpaperTabView that app.theme.WallpaperTask fills. */
    public static final int CATALOG = 2;

    public final Object target;
    public final int kind;

    public q_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 12 hands the subscription purchases that DispatchRunnable's billing case queries after
     * the in-app ones to the wrapper's listener.
     */
    @Override
    public void onQueryPurchasesResponse(g billingResult, List<o_2> purchases) {
        if (kind == 12 && billingResult.a == 0) {
            ((BillingClientWrapper) ((DispatchRunnable) target).target).listener.onPurchasesUpdated(new ArrayList<>(purchases));
        }
    }
}
