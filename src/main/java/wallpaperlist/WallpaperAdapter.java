/*
 * Binds a list of WallpaperItem to cells that show each preview through Glide, and picks a click
 * action from the item's type string. A video item opens VideoPreviewActivity with its name and
 * video URL. A water-ripple item runs setWave, which downloads the image on a pool thread, stores
 * its path under the preference file and key that LiveWallpaperEngine reads, and then, on the main
 * thread, either broadcasts a change to an already active wave wallpaper or starts setting it.
 */
package wallpaperlist;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.WallpaperViewHolder;

import com.bumptech.glide.Glide;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import launcher.launcher.note.R;
import util.AnalyticsHelper;

/**
 * One cell per live wallpaper, its preview; a video wallpaper's cell opens its preview screen, a
 * water-ripple one becomes the wave wallpaper's background.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {
    private final Context context;
    /**
     * Kept as passed in, so changes to this list reach the screen only once the adapter is
     * notified.
     */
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
        // The placeholder shows while the preview loads.
        Glide.with(holder.wallpaperImage).load(item.previewUrl).placeholder(R.drawable.ic_wallpaper_default_images).into(holder.wallpaperImage);
        // Any other type gets a null listener, which also replaces a listener left from an earlier
        // binding of this recycled holder.
        holder.itemView.setOnClickListener("type_water_ripple_wallpaper".equals(item.type) ? view -> setWave(item)
                : !"type_video_wallpaper".equals(item.type) ? null : view -> context.startActivity(
                new Intent(context, VideoPreviewActivity.class).putExtra("video_name", item.name).putExtra("video_url", item.videoUrl)));
    }

    /**
     * Downloads the image, stores it as the wave wallpaper's background, then has the active wave
     * wallpaper reread it or asks the system to set the wave wallpaper.
     */
    private void setWave(WallpaperItem item) {
        // Named after the item, so picking the same wallpaper again writes to the same file, which
        // REPLACE_EXISTING allows.
        File file = new File(context.getExternalFilesDir("wave"), item.name + ".png");
        // Taken here so the pool thread can post its toast and its broadcast back to the main
        // thread.
        Executor main = ContextCompat.getMainExecutor(context);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try (InputStream in = new URL(item.wallpaperUrl).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
                // On failure nothing is stored and the current wallpaper is left as it is.
                main.execute(() -> AnalyticsHelper.makeToast(context, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show());
                return;
            }
            // commit finishes the write on this thread before the broadcast below is posted, so a
            // reader in another process can find the new path when told.
            context.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).edit()
                    .putString("water_ripple_wallpaper_background_path", file.getPath()).commit();
            ComponentName wave = new ComponentName(context, WaveLiveWallpaperService.class);
            // Null when no live wallpaper is set, which leads to the else branch.
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            main.execute(() -> {
                if (info != null && wave.equals(info.getComponent())) {
                    // Only this app's package receives it.
                    context.sendBroadcast(new Intent("action_change_wave_wallpaper").setPackage(context.getPackageName()));
                } else {
                    VideoPreviewActivity.PreviewSetter.set(context, WaveLiveWallpaperService.class);
                }
            });
        });
    }
}
