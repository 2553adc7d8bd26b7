/*
 * Screen that previews one video wallpaper. onCreate reads the name and URL from the intent,
 * derives the wallpaper key and local path, and wires the set button and the close view to click
 * listeners. If the file is already on disk, it plays the video at once. play loops that local
 * file and relabels the button. videoFile maps a name to its .mp4 under the app's external "video"
 * folder, and VideoWallpaperService uses the same helper to find the file. PreviewSetter opens the
 * system live-wallpaper chooser preset to a service of this app.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.VideoView;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.MultiActionClickListener;

import java.io.File;

import launcher.launcher.note.R;
import video.VideoDownloadTask;

/** Previews a video wallpaper, named by the "video_name" and "video_url" extras. */
public class VideoPreviewActivity extends Activity {
    public Activity owner;
    public String videoName;
    public String videoUrl;
    public String wallpaperKey;
    public String savePath;
    public VideoView player;
    public Button button;
    public VideoDownloadTask downloadTask;
    public final PreviewSetter previewSetter = new PreviewSetter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_activity);
        owner = this;
        videoName = getIntent().getStringExtra("video_name");
        videoUrl = getIntent().getStringExtra("video_url");
        // The name is appended directly to the prefix, with no separator: name "sea" gives
        // "type_video_wallpapersea".
        wallpaperKey = "type_video_wallpaper" + videoName;
        savePath = videoFile(this, videoName).getPath();
        player = findViewById(R.id.video_view);
        button = findViewById(R.id.video_button);
        button.setOnClickListener(new ActionClickListener(this, 6));
        findViewById(R.id.video_close).setOnClickListener(new MultiActionClickListener(this, 7));
        // Only a video already on disk is played here; otherwise the player stays idle and the
        // button keeps whatever text it had.
        if (new File(savePath).exists()) {
            play();
        }
    }

    /** Plays the downloaded video in a loop; the button then sets it. */
    public void play() {
        player.setVideoPath(savePath);
        // Looping is set on the MediaPlayer handed to the prepared listener, since VideoView
        // itself exposes no looping setter.
        player.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        player.start();
        button.setText(R.string.video_set_wallpaper);
    }

    /** Where the video wallpaper named name is downloaded. */
    public static File videoFile(Context context, String name) {
        // The same name always gives the same path, so this screen and the wallpaper service agree
        // on where a video lives: "sea" resolves to sea.mp4 inside the app's external "video"
        // directory.
        return new File(context.getExternalFilesDir("video"), name + ".mp4");
    }

    /** Asks the system to set the app's video wallpaper service. */
    public static final class PreviewSetter {
        /**
         * Always targets VideoWallpaperService.
         */
        public void setWallpaper(Context context) {
            set(context, VideoWallpaperService.class);
        }

        /** Asks the system to set the app's live wallpaper service. */
        public static void set(Context context, Class<?> service) {
            // ACTION_CHANGE_LIVE_WALLPAPER opens the system preview for the given component and
            // leaves the final choice to the user. The ComponentName pairs this app's package with
            // the service class.
            context.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service)));
        }
    }
}
