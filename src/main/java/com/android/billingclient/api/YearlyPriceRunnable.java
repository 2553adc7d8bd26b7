package com.android.billingclient.api;

import com.gn8.ad.billing.PrimeActivity;

/**
 * The app's own dispatch runnable (target, value, kind, flag). Kind 7 shows the yearly price on
 * the prime screen.
 */
public final class YearlyPriceRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;
    public final boolean flag;

    public YearlyPriceRunnable(Object target, Object value, int kind, boolean flag) {
        this.target = target;
        this.value = value;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((PrimeActivity) target).getYearSubTextView().setText("Yearly plan: " + value + "/year");
        }
    }
}
