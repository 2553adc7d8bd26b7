/*
 * Grid adapter that shows wallpaper thumbnails, loaded by Glide, in cells of a fixed height
 * computed from the screen width and column count. The item list is held by reference. release
 * clears every item's fields, empties and drops the list, and evicts the cache. After release
 * getCount returns 0, but getItem and getView must not be called.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;

import app.systembar.FileUtils;

import java.util.Iterator;
import java.util.List;

import launcher.launcher.note.R;

import model.WallpaperItem;

/*
 * Gridview adapter for wallpaper
 */
public final class WallpaperLatestAdapter extends BaseAdapter {

  public final Context context;
  /**
   * LRU cache holding at most 22 entries, evicted in release.
   */
  public final LruCache bitmapCache;
  public List items;
  public final int itemHeight;
  public LayoutInflater inflater;

	public WallpaperLatestAdapter(Context context, List list) {
		this.context = context;
    bitmapCache = new LruCache(22);
    items = list;
    //set grid view item height
    Resources res = context.getResources();
    int column = res.getInteger(R.integer.theme_gire_wallpaper_column);
    // ((width - padding)/column) * 1.0f
    itemHeight = (int) ((FileUtils.screenWidth - 6) / column * 1.0f);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

  /*
   * Release all of the resources
   */
  public final void release() {
    inflater = null;
    Iterator it = items.iterator();
    while (it.hasNext()) {
      WallpaperItem wallpaperItem = (WallpaperItem) it.next();
      wallpaperItem.name = null;
      wallpaperItem.thumbnailUrl = null;
      wallpaperItem.description = null;
      wallpaperItem.wallpaperUrl = null;
      wallpaperItem.tag = null;
      wallpaperItem.enabled = true;
      wallpaperItem.localPath = null;
      wallpaperItem.count = 0;
      wallpaperItem.extra = null;
      wallpaperItem.selected = false;
    }
    // This also empties the caller's list, because items holds the same reference.
    items.clear();
    items = null;
    LruCache lruCache = bitmapCache;
    if (lruCache != null) {
      lruCache.evictAll();
    }
  }

  @Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

  @Override
	public final Object getItem(int i) {
    return items.get(i);
	}

  @Override
	public final long getItemId(int i) {
		return (long) i;
	}

  @Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
    View childAt;
    if (view == null) {
      childAt = inflater.inflate(R.layout.wallpaper_latest_view_item, viewGroup, false);
    } else {
      childAt = view;
    }
		// The cell height is forced on every bind, so recycled views get it too.
		childAt.getLayoutParams().height = itemHeight;
    WallpaperItem wallpaperItem = (WallpaperItem) items.get(i);
    // Load a wallpaper image into ImageView
    ImageView image = childAt.findViewById(R.id.wallpaperitem);
    // The default wallpaper drawable shows until the thumbnail loads.
    Glide.with(image).load(wallpaperItem.thumbnailUrl)
        .placeholder(R.drawable.ic_wallpaper_default_images).
      into(image);
		childAt.setTag(wallpaperItem);
		return childAt;
	}
}
