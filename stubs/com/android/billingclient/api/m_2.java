// Stand-in for Play Billing's product details (short name as the app calls it).
package com.android.billingclient.api;

import java.util.List;

public final class m_2 {
    /** Product id. */
    public final String c;
    /** Product type, "inapp" or "subs". */
    public final String d;
    /** Subscription offers; null for a one-time product. */
    public final List<l_2> h;

    public m_2(String productId, String type, List<l_2> offers) {
        this.c = productId;
        this.d = type;
        this.h = offers;
    }
}
