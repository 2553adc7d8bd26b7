/*
 * Asks the store, as a Runnable, for SKU details of the given subscription ids, with results going
 * to the listener.
 */
package billing;

import com.android.billingclient.api.x_2;

import java.util.List;

/** Queries the subscriptions' SKU details, for stores without product details. */
public final class QuerySubscriptionsRunnable implements Runnable {
    public final BillingClientWrapper wrapper;
    public final List<String> subsIds;
    public final x_2 listener;

    public QuerySubscriptionsRunnable(BillingClientWrapper wrapper, List<String> subsIds, x_2 listener) {
        this.wrapper = wrapper;
        this.subsIds = subsIds;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Queries only the "subs" type.
        wrapper.billingClient.querySkuDetails(subsIds, "subs", listener);
    }
}
