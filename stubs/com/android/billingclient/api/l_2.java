// Stand-in for Play Billing's subscription offer details (short name as the app calls it).
package com.android.billingclient.api;

import java.util.List;

public final class l_2 {
    /** The offer's pricing phases. */
    public final Phases b;

    public l_2(List<j_2> pricingPhases) {
        this.b = new Phases(pricingPhases);
    }

    public static final class Phases {
        public final List<j_2> a;

        Phases(List<j_2> list) {
            this.a = list;
        }
    }
}
