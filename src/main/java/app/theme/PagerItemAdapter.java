/*
 * Pager adapter over a list of prebuilt views, one page per list entry. Each page view is added to
 * the pager when instantiated and removed when destroyed. The view itself serves as the page key,
 * so isViewFromObject is an identity check. No state is saved or restored.
 */
package app.theme;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class PagerItemAdapter extends PagerAdapter {
    public final ArrayList pages;

    public PagerItemAdapter(ArrayList arrayList) {
        new ArrayList<>();
        // The list is kept by reference, so changes made to it show through getCount and the page
        // lookups.
        this.pages = arrayList;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ((ViewPager) viewGroup).removeView((View) this.pages.get(position));
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) this.pages.get(position));
        // Returning the view makes it the key that isViewFromObject later compares against.
        return this.pages.get(position);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means the pager saves nothing for this adapter.
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
