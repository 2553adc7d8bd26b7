/*
 * Background task that runs one of two jobs, chosen by its constructor. Mode 0 decodes an image
 * file and applies it as the device wallpaper for an activity held through a weak reference. Mode
 * 1 downloads three remote wallpaper configurations and merges them into one list of
 * WallpaperItem. It then shuffles that list in onPostExecute and installs it in a
 * LiveWallpaperTabView, reached through the object stored in target. The meaning of target depends
 * on the mode, so target must match the constructor used.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.livewallpaper.LiveWallpaperTabView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import network.AnalyticsHelper;
import device.DeviceUtils;
import wallpaper.WallpaperHelper;
import wallpaperlist.WallpaperAdapter;
import wallpaperlist.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperTask extends AsyncTask {

    /**
     * 0 applies a wallpaper and 1 loads the wallpaper list; the value is fixed when the task is
     * constructed.
     */
    public final int mode;
    /**
     * In mode 0 this is a WeakReference to the activity. In mode 1 it must be set to the callback
     * object before the task finishes, or the loaded list is dropped.
     */
    public Object target;

    /**
     * A weak reference means a running task does not keep a closed activity alive.
     */
    public WallpaperTask(ThemeDownloadActivity activity) {
        mode = 0;
        target = new WeakReference<>(activity);
    }

    public WallpaperTask() {
        mode = 1;
        target = null;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (mode) {
            case 0: {
                // Only path[0], the image file path, is used.
                String[] path = (String[]) objects;
                ThemeDownloadActivity activity = ((WeakReference<ThemeDownloadActivity>) target).get();
                // If the activity is gone or finishing, nothing is applied.
                if (activity == null || activity.isFinishing()) {
                    return null;
                }
                String url = path[0];
                Bitmap bitmap = null;
                // Decode failures, including OutOfMemoryError, are swallowed and leave bitmap
                // null, which ends the task early.
                try {
                    bitmap = BitmapFactory.decodeFile(url);
                } catch (OutOfMemoryError | Exception ignored) {
                }
                if (bitmap == null) {
                    return null;
                }
                // Waits two seconds before applying on devices where DeviceUtils.needsDelay() is
                // true; an interruption just ends the wait.
                if (DeviceUtils.needsDelay()) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignored) {
                    }
                }
                activity.getResources();
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // The bitmap is scaled to the size derived from the window manager before it is
                // applied, and that size is saved with it.
                PointF displaySize = WallpaperHelper.getDesiredSize(windowManager);
                bitmap = WallpaperHelper.scaleToSize(bitmap, displaySize);
                WallpaperHelper.setWallpaperBitmap(activity, bitmap, displaySize);
                // On API 24 (N) and newer, the bitmap is also passed to setWallpaperForTarget with
                // the value 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WallpaperHelper.setWallpaperForTarget(activity, bitmap, displaySize, 2);
                }
                WallpaperHelper.saveWallpaperInfo(activity, url, displaySize);
                WallpaperHelper.notifyWallpaperChanged(activity);
                // Mode 0 always yields null; onPostExecute only checks that the activity still
                // exists.
                return null;
            }
            case 1:
            default: {
                Void[] params = (Void[]) objects;
                // Each of the three fetches below has its own try block. A failure stops only that
                // fetch and keeps any items it had already added.
                ArrayList<WallpaperItem> videoItems = new ArrayList<>();
                ArrayList<WallpaperItem> verticalItems = new ArrayList<>();
                ArrayList<WallpaperItem> vertical2Items = new ArrayList<>();
                String jsonString;
                try {
                    // Two-step fetch: the first response's "data" string is itself the URL of the
                    // real configuration, which is requested next.
                    jsonString = AnalyticsHelper.requestString(WallpaperHelper.serverUrl + "/wp/livewpcfg.php?p=livewp", new Bundle());
                    jsonString = new JSONObject(jsonString).getString("data");
                    jsonString = AnalyticsHelper.requestString(jsonString, new Bundle());
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getInt throws if config_version is missing or not an integer, and that skips
                    // this whole list.
                    jsonObject.getInt("config_version");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String name = item.getString("wallpaper_name");
                        String type = item.getString("wallpaper_type");
                        // The item type is taken from each entry's wallpaper_type.
                        WallpaperItem wallpaperItem = new WallpaperItem(type, name);
                        wallpaperItem.wallpaperUrl = item.getString("wallpaper_url");
                        wallpaperItem.previewUrl = item.getString("wallpaper_preview");
                        videoItems.add(wallpaperItem);
                    }
                } catch (IOException | JSONException e3) {
                    e3.printStackTrace();
                }
                // The water-ripple list uses HttpURLConnection directly with 8-second connect and
                // read timeouts. It follows the same two-step pattern, where the first JSON's
                // "data" value is the list URL.
                final String rippleListUrl = WallpaperHelper.serverUrl + "/wp/get_waterripple_wp.php";
                HttpURLConnection httpVersionJson = null;
                try {
                    URL versionUrl = new URL(rippleListUrl);
                    httpVersionJson = (HttpURLConnection) versionUrl.openConnection();
                    httpVersionJson.setRequestMethod("GET");
                    httpVersionJson.setReadTimeout(8000);
                    httpVersionJson.setConnectTimeout(8000);
                    InputStream in = httpVersionJson.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    in.close();
                    httpVersionJson.disconnect();
                    jsonString = response.toString();
                    jsonString = new JSONObject(jsonString).getString("data");
                    URL dataUrl = new URL(jsonString);
                    httpVersionJson = (HttpURLConnection) dataUrl.openConnection();
                    httpVersionJson.setConnectTimeout(8000);
                    httpVersionJson.setReadTimeout(8000);
                    httpVersionJson.setRequestMethod("GET");
                    InputStream in2 = httpVersionJson.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(in2));
                    StringBuilder response2 = new StringBuilder();
                    String line2;
                    while ((line2 = reader2.readLine()) != null) {
                        response2.append(line2);
                    }
                    reader2.close();
                    in2.close();
                    httpVersionJson.disconnect();
                    JSONObject jsonObject = new JSONObject(response2.toString());
                    jsonObject.getString("config_version");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String name = item.getString("wallpaper_name");
                        // Every entry from this list is tagged "type_water_ripple_wallpaper",
                        // whatever the server sends.
                        WallpaperItem wallpaperItem = new WallpaperItem("type_water_ripple_wallpaper", name);
                        wallpaperItem.wallpaperUrl = item.getString("wallpaper_url");
                        wallpaperItem.previewUrl = item.getString("wallpaper_preview");
                        String size = item.getString("wallpaper_size");
                        try {
                            // Divides by 1024 twice and keeps two decimals, so "3145728" becomes
                            // "3.00"; a non-numeric size keeps its raw string.
                            double fSzie = Double.parseDouble(size);
                            size = String.format("%.2f", fSzie / 1024 / 1024);
                        } catch (Exception ignored) {
                        }
                        verticalItems.add(wallpaperItem);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects whichever connection is current when an exception cuts the
                    // sequence short; after success this repeats the earlier disconnect.
                    if (httpVersionJson != null) {
                        httpVersionJson.disconnect();
                    }
                }
                try {
                    // The video configuration is read in one request. video_views is required,
                    // while optString yields "" for a missing thumbnail or video URL.
                    jsonString = AnalyticsHelper.requestString(WallpaperHelper.serverUrl + "/videowp/getcfg.txt", new Bundle());
                    JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("video_wallpapers");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String name = item.getString("video_name");
                        WallpaperItem wallpaperItem = new WallpaperItem("type_video_wallpaper", name);
                        wallpaperItem.views = item.getInt("video_views");
                        wallpaperItem.previewUrl = item.optString("thumbnail_url");
                        wallpaperItem.videoUrl = item.optString("video_url");
                        // Uri.encode percent-encodes everything except unreserved characters and
                        // the ones listed, so ":/?&=" keep the URL's structure while a space
                        // becomes "%20".
                        String encodedThumbnailUrl = Uri.encode(wallpaperItem.previewUrl, "-![.:/,%?&=]");
                        String encodedVideoUrl = Uri.encode(wallpaperItem.videoUrl, "-![.:/,%?&=]");
                        wallpaperItem.previewUrl = encodedThumbnailUrl;
                        wallpaperItem.videoUrl = encodedVideoUrl;
                        vertical2Items.add(wallpaperItem);
                    }
                    // Reversal happens only when the whole loop succeeds; a parse error leaves the
                    // items added so far in server order.
                    Collections.reverse(vertical2Items);
                } catch (JSONException | IOException e3) {
                    e3.printStackTrace();
                }
                // Order here is config list, ripple list, then video list, but onPostExecute
                // shuffles this same list afterwards.
                ArrayList<WallpaperItem> combinedList = new ArrayList<>();
                combinedList.addAll(videoItems);
                combinedList.addAll(verticalItems);
                combinedList.addAll(vertical2Items);
                return combinedList;
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 0: {
                Void result = (Void) o;
                // Runs on the main thread after mode 0; when the activity has gone, the super call
                // is skipped.
                Activity activity = (ThemeDownloadActivity) ((WeakReference) target).get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                super.onPostExecute(result);
                return;
            }
            case 1:
            default: {
                ArrayList<WallpaperItem> result = (ArrayList<WallpaperItem>) o;
                super.onPostExecute(result);
                com.android.billingclient.api.q_2 callback = (com.android.billingclient.api.q_2) target;
                // If target was never set in mode 1, the downloaded list is discarded.
                if (callback != null) {
                    WallpaperAdapter adapter;
                    // The callback's own target field must hold the LiveWallpaperTabView that
                    // receives the list.
                    LiveWallpaperTabView liveWallpaperTabView = (LiveWallpaperTabView) callback.target;
                    liveWallpaperTabView.wallpaperItems = result;
                    // The returned list itself is shuffled in place, so the merge order is not
                    // kept.
                    if (result.size() > 0) {
                        Collections.shuffle(liveWallpaperTabView.wallpaperItems);
                    }
                    // A new adapter is built over the shuffled list and replaces any earlier one
                    // on the tab's list view.
                    adapter = new WallpaperAdapter(liveWallpaperTabView.getContext(), liveWallpaperTabView.wallpaperItems);
                    liveWallpaperTabView.adapter = adapter;
                    liveWallpaperTabView.listView.setAdapter(adapter);
                }
                break;
            }
        }
    }
}
