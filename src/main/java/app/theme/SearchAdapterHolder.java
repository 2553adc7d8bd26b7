package app.theme;

import com.example.search.SearchActivity;

/** Hands the search screen's website adapter to the clicks of its tiles. */
public final class SearchAdapterHolder {
    public final SearchActivity.WebsiteAdapter adapter;

    public SearchAdapterHolder(SearchActivity.WebsiteAdapter adapter) {
        this.adapter = adapter;
    }
}
