package wallpaperlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.WallpaperViewHolder;

import com.bumptech.glide.Glide;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.util.ArrayList;

import launcher.launcher.note.R;

/** One cell per live wallpaper, its preview; a video wallpaper's cell opens its preview screen. */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {
    private final Context context;
    private final ArrayList<WallpaperItem> items;

    public WallpaperAdapter(Context context, ArrayList<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperViewHolder(LayoutInflater.from(context).inflate(R.layout.wallpaper_latest_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        Glide.with(holder.wallpaperImage).load(item.previewUrl).placeholder(R.drawable.ic_wallpaper_default_images).into(holder.wallpaperImage);
        holder.itemView.setOnClickListener(!"type_video_wallpaper".equals(item.type) ? null : view -> context.startActivity(
                new Intent(context, VideoPreviewActivity.class).putExtra("video_name", item.name).putExtra("video_url", item.videoUrl)));
    }
}
