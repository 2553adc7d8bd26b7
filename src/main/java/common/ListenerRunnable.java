package common;

import billing.BillingClientWrapper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.g;
import com.android.billingclient.api.o_2;
import com.ixlevia.widget.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own dispatch class (target, kind). Kind 9 hands the in-app purchases that
 * DispatchRunnable's billing case queries to the wrapper's listener.
 */
public final class ListenerRunnable implements BillingClient.PurchasesResponseListener {
    public final Object target;
    public final int kind;

    public ListenerRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(g billingResult, List<o_2> purchases) {
        if (kind == 9 && billingResult.a == 0) {
            ((BillingClientWrapper) ((DispatchRunnable) target).target).listener.onPurchasesUpdated(new ArrayList<>(purchases));
        }
    }
}
