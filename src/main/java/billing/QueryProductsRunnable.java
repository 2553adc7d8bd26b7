/*
 * Asks the store, as a Runnable, for product details of both product types, one query each.
 */
package billing;

import com.android.billingclient.api.n_2;

import java.util.List;

/** Queries the details of the one-time products and of the subscriptions. */
public final class QueryProductsRunnable implements Runnable {
    public final BillingClientWrapper wrapper;
    public final List<String> inAppIds;
    public final n_2 listener;
    public final List<String> subsIds;

    public QueryProductsRunnable(BillingClientWrapper wrapper, List<String> inAppIds, n_2 listener, List<String> subsIds) {
        this.wrapper = wrapper;
        this.inAppIds = inAppIds;
        this.listener = listener;
        this.subsIds = subsIds;
    }

    @Override
    public void run() {
        wrapper.billingClient.queryProductDetails(inAppIds, "inapp", listener);
        // Subscriptions are queried right after one-time products. Both results go to the same
        // listener.
        wrapper.billingClient.queryProductDetails(subsIds, "subs", listener);
    }
}
