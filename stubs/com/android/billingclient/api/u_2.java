// Stand-in for Play Billing's QueryPurchasesParams (short name as the app calls it).
package com.android.billingclient.api;

public final class u_2 {
    public final String a;

    public u_2(t_2 builder) {
        this.a = builder.a;
    }
}
