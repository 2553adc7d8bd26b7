/*
 * Grid adapter for wallpaper categories that pairs a fixed array of category images with localized
 * names read from resources. Both arrays are indexed by position. Every cell gets the same
 * precomputed height, and images are loaded through Glide. Each cell's tag holds its category
 * name.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.systembar.FileUtils;
import launcher.launcher.note.R;

public final class WallpaperCategoryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the resource array, whose positions must line up with
     * categoryImages.
     */
    public String[] categoryNames = new String[19];

    public final Context context;
    /**
     * Nineteen images, one per grid position; the length of this array sets the item count.
     */
    public final int[] categoryImages = {R.drawable.wallpaper_categories_scenery,
            R.drawable.wallpaper_categories_animal, R.drawable.wallpaper_categories_plants,
            R.drawable.wallpaper_categories_people, R.drawable.wallpaper_categories_still_life,
            R.drawable.wallpaper_categories_sports, R.drawable.wallpaper_categories_city,
            R.drawable.wallpaper_categories_galaxies, R.drawable.wallpaper_categories_food,
            R.drawable.wallpaper_categories_dreamworld, R.drawable.wallpaper_categories_cartoon,
            R.drawable.wallpaper_categories_love, R.drawable.wallpaper_categories_arts,
            R.drawable.wallpaper_categories_simplicity, R.drawable.wallpaper_categories_car,
            R.drawable.wallpaper_categories_technology, R.drawable.wallpaper_categories_festival,
            R.drawable.wallpaper_categories_solid_color, R.drawable.wallpaper_categories_others};
    public final LayoutInflater inflater;
    public final int itemHeight;

    public WallpaperCategoryAdapter(Activity activity) {
        this.context = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int columns = activity.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // column width after the gaps between and around the columns, slightly enlarged
        this.itemHeight = (int) ((int) ((FileUtils.screenWidth - (columns + 1) * 5 * FileUtils.density) / columns) * 1.03F);
        this.categoryNames = activity.getResources().getStringArray(R.array.wallpaper_categories_name);
    }

    @Override
    public final int getCount() {
        // categoryImages is final and initialized in place, so the count is 19.
        return this.categoryImages == null ? 0 : this.categoryImages.length;
    }

    @Override
    public final Object getItem(int i) {
        // The item is the drawable resource id, boxed as an Integer.
        return this.categoryImages[i];
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Only newly inflated cells get the height set; recycled cells already carry it.
        if (view == null) {
            view = this.inflater.inflate(R.layout.wallpaper_category_view_item, viewGroup, false);
            view.getLayoutParams().height = this.itemHeight;
        }
        ImageView imageView = (ImageView)view.findViewById(R.id.wallpaper_category_pic);
        TextView textView = (TextView)view.findViewById(R.id.wallpaper_category_name);
        final RequestManager requestManager = Glide.with(this.context);
        final int i = this.categoryImages[position];
        // Glide ties the request to the adapter's context, and loading into a recycled ImageView
        // replaces that view's earlier request.
        requestManager.load(i).into(imageView);
        textView.setText(this.categoryNames[position]);
        // The tag stores the shown name, so code that holds only the cell view can read it.
        view.setTag(this.categoryNames[position]);
        return view;
    }
}
