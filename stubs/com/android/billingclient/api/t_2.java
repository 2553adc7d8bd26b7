// Stand-in for Play Billing's QueryPurchasesParams builder (short name as the app calls it).
package com.android.billingclient.api;

public final class t_2 {
    /** Product type to query. */
    public String a;
}
