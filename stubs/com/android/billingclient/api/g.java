// Stand-in for Play Billing's BillingResult (short name as the app calls it): a response code and message.
package com.android.billingclient.api;

public final class g {
    /** Response code: 0 is OK. */
    public final int a;
    public final String b;

    public g(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
