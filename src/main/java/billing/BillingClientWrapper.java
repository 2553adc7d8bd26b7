package billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.g;
import com.android.billingclient.api.o_2;
import com.ixlevia.widget.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the store client for a purchase screen. It connects at once; TaskRunnable's billing case
 * then reports the set-up to the listener and queries the purchases.
 */
public final class BillingClientWrapper implements BillingClient.PurchasesUpdatedListener {
    public final Activity activity;
    public final KKStoreTabHolder listener;
    public final BillingClient billingClient;
    public boolean connected;

    public BillingClientWrapper(Activity activity, KKStoreTabHolder listener) {
        this.activity = activity;
        this.listener = listener;
        this.billingClient = new BillingClient(activity, this);
        startServiceConnection(new TaskRunnable(this, 14));
    }

    public boolean isServiceConnected() {
        return connected;
    }

    /** Connects to the store and runs onConnected once the set-up succeeds. */
    public void startServiceConnection(final Runnable onConnected) {
        billingClient.startConnection(billingResult -> {
            if (billingResult.a == 0) {
                connected = true;
                onConnected.run();
            }
        });
    }

    public void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    /** A finished purchase goes to the listener; any failure is broadcast to the screen. */
    @Override
    public void onPurchasesUpdated(g billingResult, List<o_2> list) {
        if (billingResult.a == 0 && list != null) {
            listener.onPurchasesUpdated(new ArrayList<>(list));
            return;
        }
        Intent intent = new Intent("launcher.launcher.note.SEND_PURCHASE_FAIL_INTENT");
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    public void destroy() {
        billingClient.endConnection();
        connected = false;
    }
}
