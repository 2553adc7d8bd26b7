package billing;

import java.util.ArrayList;

/** The billing wrapper's listener: told when the store is set up and what the user has bought. */
public interface KKStoreTabHolder {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(ArrayList<?> purchases);
}
