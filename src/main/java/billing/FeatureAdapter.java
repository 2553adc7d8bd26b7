/*
 * Feeds the prime screen's feature pager. Each position shows the icon and title at the same index
 * of the activity's two arrays.
 */
package billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gn8.ad.billing.PrimeActivityNew;

import launcher.launcher.note.R;

/** One page per prime feature: its icon and its title. */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.Holder> {
    public final PrimeActivityNew activity;

    public FeatureAdapter(PrimeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.prime_feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Both arrays are read on each bind.
        holder.icon.setImageResource(activity.getFeatureIcons()[position]);
        holder.title.setText(activity.getFeatureTitles()[position]);
    }

    @Override
    public int getItemCount() {
        // The count follows the titles, so the icon array must be at least as long. Otherwise
        // binding throws ArrayIndexOutOfBoundsException.
        return activity.getFeatureTitles().length;
    }

    /**
     * Caches the icon and title views of one prime_feature_item page, found once when the page is
     * created.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.feature_icon);
            title = view.findViewById(R.id.feature_title);
        }
    }
}
