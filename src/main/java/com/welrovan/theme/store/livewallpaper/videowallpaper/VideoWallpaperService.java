/*
 * Live wallpaper that plays a locally stored video, muted and looping, on the wallpaper surface.
 * Each engine reads the video name from the "video_wallpaper" preferences and resolves it through
 * VideoPreviewActivity.videoFile, so the file must already be at that path. Playback starts when
 * the surface is created and restarts on a "change_video" broadcast. The player is released when
 * the surface or the engine goes away. The receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.io.IOException;

/** The video wallpaper: plays the downloaded video that the prefs name, looping. */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /** Plays the video on its surface; "change_video" loads the video the prefs name now. */
    public class VideoEngine extends Engine {
        public MediaPlayer player;
        /**
         * The intent's contents are ignored: any "change_video" broadcast makes play reread the
         * name from preferences.
         */
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                play();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            ContextCompat.registerReceiver(VideoWallpaperService.this, receiver, new IntentFilter("change_video"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The player is released before the superclass call, so it is not left drawing to a
            // surface that is going away.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(receiver);
            release();
            super.onDestroy();
        }

        /**
         * Any current player is released first, so repeated calls never leave two players. With no
         * saved name nothing is created and no video plays.
         */
        private void play() {
            release();
            String name = getSharedPreferences("video_wallpaper", MODE_PRIVATE).getString("video_name", null);
            if (name == null) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(VideoPreviewActivity.videoFile(VideoWallpaperService.this, name).getPath());
                player.setLooping(true);
                // A volume of zero on both channels keeps the wallpaper silent.
                player.setVolume(0, 0);
                player.setOnPreparedListener(MediaPlayer::start);
                // prepareAsync keeps preparation off the calling thread, and start runs from the
                // prepared callback once the data is ready.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Nulling the field lets play, onSurfaceDestroyed and onDestroy all call this safely in
         * any order and any number of times.
         */
        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
