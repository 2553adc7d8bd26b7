// Stand-in for Play Billing's product details response listener (short name as the app calls it).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface n_2 {
    void g(g billingResult, ArrayList<?> productDetails);
}
