/*
 * Holds the recycler_view found in an already inflated activity_prime_s20 root. bind does no
 * inflating and no checking, so the field is null if that id is absent.
 */
package com.gn8.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import launcher.launcher.note.R;

/** Binding of activity_prime_s20. */
public class ActivityPrimeS20Binding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    private ActivityPrimeS20Binding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityPrimeS20Binding bind(View root) {
        return new ActivityPrimeS20Binding(root);
    }
}
