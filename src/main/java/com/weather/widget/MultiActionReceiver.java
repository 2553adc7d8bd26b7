package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.gn8.ad.billing.PrimeActivity;

import launcher.launcher.note.R;

/**
 * The app's own receiver dispatch (target, kind). Kind 2: a purchase failed, so the prime
 * screen closes its loading dialog and says so.
 */
public final class MultiActionReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public MultiActionReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 2) {
            PrimeActivity activity = (PrimeActivity) target;
            activity.dismissLoadingDialog();
            Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_LONG).show();
        }
    }
}
