// Stand-in for Play Billing's SKU details response listener (short name as the app calls it).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface x_2 {
    void a(g billingResult, ArrayList<?> skuDetails);
}
