package app.theme;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A website tile of the search screen. */
public final class SearchItemView extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public SearchItemView(TextView nameView) {
        super(nameView);
        this.nameView = nameView;
    }
}
