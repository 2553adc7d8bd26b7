/*
 * Sets up the search page through data binding. It reads website names and URLs from two parallel
 * string arrays into websites, shows them in a four-column grid, and prepares a 300 ms fade-in of
 * the content view. Two tasks are posted on the root view: a DispatchRunnable of kind 2 after 300
 * ms, and a TaskRunnable of kind 5 on a HotWordHolder at once. Back presses post a TaskRunnable of
 * kind 6 instead of finishing directly, and showHotWords adds one text view per entry in hotWords.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.DialogClickListener;
import app.imaging.HotWordHolder;
import app.theme.SearchAdapterHolder;
import app.theme.SearchItemView;
import app.theme.WebsiteEntry;

import com.gn8.launcher.databinding.ActivitySearchBinding;
import com.ixlevia.widget.DispatchRunnable;
import com.ixlevia.widget.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

import launcher.launcher.note.R;

/** Search home page: a placeholder, then the hot words of HotWord.txt and a grid of websites. */
public class SearchActivity extends Activity {
    public ActivitySearchBinding binding;
    /**
     * The animator is built in onCreate but is not started there.
     */
    public ObjectAnimator animator;
    public Context context;
    public List<String> hotWords;
    public final ArrayList<WebsiteEntry> websites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        String[] names = getResources().getStringArray(R.array.search_website_names);
        String[] urls = getResources().getStringArray(R.array.search_website_urls);
        // The loop is indexed by names, so urls must have at least as many entries, or an
        // ArrayIndexOutOfBoundsException follows.
        for (int i = 0; i < names.length; i++) {
            websites.add(new WebsiteEntry(names[i], urls[i]));
        }
        binding.websiteList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.websiteList.setAdapter(new WebsiteAdapter(this));
        // The back arrow takes the same path as the system back key, through the overridden
        // onBackPressed.
        binding.searchBack.setOnClickListener(v -> onBackPressed());
        animator = ObjectAnimator.ofFloat(binding.contentView, "alpha", 0f, 1f).setDuration(300);
        binding.getRoot().postDelayed(new DispatchRunnable(this, 2), 300);
        binding.getRoot().post(new TaskRunnable(new HotWordHolder(this, this), 5));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; any closing is left to
        // the posted task.
        binding.getRoot().post(new TaskRunnable(this, 6));
    }

    public void showHotWords() {
        // hotWords must be set before this runs, because a null list throws NullPointerException.
        for (String word : hotWords) {
            TextView view = new TextView(this);
            view.setText(word);
            binding.hotWordContainer.addView(view);
        }
    }

    public static final class WebsiteAdapter extends RecyclerView.Adapter<SearchItemView> {
        public final SearchActivity activity;
        /**
         * A single holder is shared by the listeners of all items.
         */
        private final SearchAdapterHolder holder = new SearchAdapterHolder(this);

        WebsiteAdapter(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public SearchItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(parent.getResources().getDimensionPixelSize(R.dimen.search_website_height));
            return new SearchItemView(view);
        }

        @Override
        public void onBindViewHolder(SearchItemView item, int position) {
            item.nameView.setText(activity.websites.get(position).name);
            // Each bind attaches a new listener that holds the shared holder and this item,
            // replacing the one from a recycled view.
            item.itemView.setOnClickListener(new DialogClickListener(2, holder, item));
        }

        @Override
        public int getItemCount() {
            // The count follows websites, which is filled once in onCreate.
            return activity.websites.size();
        }
    }
}
