package androidx.appcompat.widget;

import billing.FeatureAdapter;

import com.gn8.ad.billing.PrimeActivityNew;

/**
 * The app's own dispatch runnable (target, kind). Kind 12 fills the prime screen's feature pages,
 * posted once the screen is laid out.
 */
public final class FeaturePagesRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FeaturePagesRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            PrimeActivityNew activity = (PrimeActivityNew) target;
            activity.binding.recyclerView.setAdapter(new FeatureAdapter(activity));
        }
    }
}
