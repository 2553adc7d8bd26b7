// Stand-in for Play Billing's Purchase (short name as the app calls it): the products bought.
package com.android.billingclient.api;

import java.util.List;

public final class o_2 {
    private final List<String> products;
    /** Product type, "inapp" or "subs". */
    public final String type;

    public o_2(List<String> products, String type) {
        this.products = products;
        this.type = type;
    }

    public List<String> a() {
        return products;
    }
}
