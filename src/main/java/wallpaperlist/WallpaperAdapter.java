package wallpaperlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import launcher.launcher.note.R;

/** One cell per live wallpaper: its preview and its name. */
public final class WallpaperAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<WallpaperItem> items;

    public WallpaperAdapter(Context context, ArrayList<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_wallpaper_item, parent, false);
        }
        WallpaperItem item = items.get(position);
        ((TextView) view.findViewById(R.id.live_name)).setText(item.name);
        ImageView preview = view.findViewById(R.id.live_preview);
        Glide.with(preview).load(item.previewUrl).placeholder(R.drawable.ic_wallpaper_default_images).into(preview);
        return view;
    }
}
