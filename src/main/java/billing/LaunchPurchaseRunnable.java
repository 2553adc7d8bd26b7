/*
 * Starts a purchase, deferred as a Runnable. It fits BillingClientWrapper.runWhenConnected, so the
 * flow can wait until the store is connected.
 */
package billing;

/** Starts the store's purchase flow for one product. */
public final class LaunchPurchaseRunnable implements Runnable {
    public final BillingClientWrapper wrapper;
    public final String productId;
    public final String productType;

    public LaunchPurchaseRunnable(BillingClientWrapper wrapper, String productId, String productType) {
        this.wrapper = wrapper;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public void run() {
        // Uses the wrapper's activity to launch the purchase flow.
        wrapper.billingClient.launchBillingFlow(wrapper.activity, productId, productType);
    }
}
