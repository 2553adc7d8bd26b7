// Stand-in for Play Billing's pricing phase (short name as the app calls it): a formatted price.
package com.android.billingclient.api;

public final class j_2 {
    public final String a;

    public j_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}
