// Stand-in for Play Billing's SkuDetails (short name as the app calls it): the store's JSON entry.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class v_2 {
    public final JSONObject b;

    public v_2(JSONObject json) {
        this.b = json;
    }

    /** The SKU id. */
    public String a() {
        return b.optString("productId");
    }
}
