/*
 * Recycler view holder that keeps the wallpaper image view found in each item view, so binding
 * does not need to look it up again.
 */
package app.theme;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import launcher.launcher.note.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder{

	public final ImageView wallpaperImage;

  public WallpaperViewHolder(View view) {
    super(view);
    wallpaperImage = (ImageView) view.findViewById(R.id.wallpaperitem);
    ImageView primeIcon =  (ImageView) view.findViewById(R.id.prime_icon);
  }
}
