/*
 * Feeds the local wallpaper grid of WallpaperLocalView: cell 0 is a "choose" cell and each later
 * cell shows one path from wallpaperPaths. The constructor sizes cells from the screen width and
 * the column count resource. getView reuses a recycled view only when its id matches the layout
 * the position needs, and bindItem loads the image through Glide and tags the view with its file
 * name.
 */
package app.theme;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.systembar.FileUtils;
import com.bumptech.glide.Glide;
import com.welrovan.theme.store.WallpaperLocalView;

import java.io.File;

import launcher.launcher.note.R;

public final class WallpaperLocalAdapter extends BaseAdapter {
    public final int	itemHeight;
    public final int	itemWidth;
    public final WallpaperLocalView wallpaperView;

    public WallpaperLocalAdapter(WallpaperLocalView v) {
        this.wallpaperView = v;
        int column = this.wallpaperView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Takes column + 1 gaps of 10 × FileUtils.density from the width and splits the rest; with
        // 3 columns, density 2 and width 1080, (1080 − 80) / 3 gives 333 wide and 266 high.
        this.itemWidth = (int) ((FileUtils.screenWidth - (column + 1) * 10 * FileUtils.density) / column);
        this.itemHeight = (int) (this.itemWidth * 0.8f);
    }

    // Position 0 is the "choose" item; the others show the local wallpapers
    public final boolean bindItem(int i, View itemView) {
        if (i != 0) {
            // A view lacking R.id.wallpaperitem makes this return false, so getView inflates a
            // fresh item.
            ImageView imageView = (ImageView) itemView.findViewById(R.id.wallpaperitem);
            if (imageView != null) {
                WallpaperLocalView wallpaperView = this.wallpaperView;
                // Glide loads the image at itemWidth × itemHeight, center-cropped, and shows the
                // view's placeholder until it arrives.
                Glide.with(wallpaperView.activity).load(Uri.fromFile(new File((String) this.wallpaperView.wallpaperPaths.get(i - 1)))).override(this.itemWidth, this.itemHeight).centerCrop().placeholder(this.wallpaperView.placeholderImage).into(imageView);
                // DeleteWallpaperListener rebuilds the ".jpg" and ".png" names from this tag.
                itemView.setTag(new File((String) this.wallpaperView.wallpaperPaths.get(i - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        // One more than the list for the choose cell, so an empty list still shows one cell.
        return this.wallpaperView.wallpaperPaths.size() + 1;
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        if (view != null) {
            if (i != 0) {
                // Other recycled views are discarded and the right layout is inflated with height
                // itemHeight.
                if (view.getId() != R.id.local_wallpaper_item) {
                    itemView = LayoutInflater.from(this.wallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
                    itemView.getLayoutParams().height = itemHeight;
                } else {
                    itemView = view;
                }
            } else if (view.getId() != R.id.local_wallpaper_choose_item) {
                itemView = LayoutInflater.from(this.wallpaperView.activity).inflate(R.layout.play_wallpaper_choose_item, viewGroup, false);
                itemView.getLayoutParams().height = itemHeight;
            } else {
                itemView = view;
            }
        } else if (i != 0) {
            itemView = LayoutInflater.from(this.wallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            itemView.getLayoutParams().height = itemHeight;
        } else {
            itemView = LayoutInflater.from(this.wallpaperView.activity).inflate(R.layout.play_wallpaper_choose_item, viewGroup, false);
            itemView.getLayoutParams().height = itemHeight;
        }
        // If binding fails at a position other than 0, a fresh item layout is inflated and bound
        // instead.
        if (!(bindItem(i, itemView) || i == 0)) {
            View freshView = LayoutInflater.from(this.wallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            freshView.getLayoutParams().height = itemHeight;
            bindItem(i, freshView);
            itemView = freshView;
        }
        return itemView;
    }
}
