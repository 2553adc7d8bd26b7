// Stand-in for the Play Billing client. There is no store here: it answers unpaid. It holds no
// purchases and no product details unless a test adds them to the lists below, and every purchase
// attempt ends with BILLING_UNAVAILABLE. Answers arrive on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** Set only by tests: the store's product details and the user's purchases. */
    public static final List<m_2> products = new ArrayList<>();
    public static final List<o_2> purchases = new ArrayList<>();

    public interface StateListener {
        void onBillingSetupFinished(g billingResult);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(g billingResult, List<o_2> purchases);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(g billingResult, List<o_2> purchases);
    }

    private static final g OK = new g(0, "");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener updatedListener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.updatedListener = listener;
    }

    public void startConnection(StateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(OK));
    }

    /** No answer arrives after the connection ends. */
    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Feature support: subscriptions and product details ("fff") are supported, nothing else. */
    public g a(String feature) {
        return "subscriptions".equals(feature) || "fff".equals(feature) ? OK : new g(-2, "Feature not supported");
    }

    /** Queries the purchases of one product type. */
    public void e(u_2 params, PurchasesResponseListener listener) {
        ArrayList<o_2> found = new ArrayList<>();
        for (o_2 purchase : purchases) {
            if (purchase.type.equals(params.a)) {
                found.add(purchase);
            }
        }
        handler.post(() -> listener.onQueryPurchasesResponse(OK, found));
    }

    public void queryProductDetails(List<String> ids, String type, n_2 listener) {
        ArrayList<m_2> found = new ArrayList<>();
        for (m_2 details : products) {
            if (details.d.equals(type) && ids.contains(details.c)) {
                found.add(details);
            }
        }
        handler.post(() -> listener.g(OK, found));
    }

    /** The older SKU query, for stores without product details: it finds nothing here. */
    public void querySkuDetails(List<String> ids, String type, x_2 listener) {
        handler.post(() -> listener.a(OK, new ArrayList<>()));
    }

    /** A purchase attempt always ends unpaid. */
    public g launchBillingFlow(Activity activity, String productId, String type) {
        g result = new g(3, "Billing is not available");
        handler.post(() -> updatedListener.onPurchasesUpdated(result, null));
        return result;
    }
}
