/*
 * One class serving several roles with fixed behaviour: a 4 by 1 launcher search widget, a Glide
 * loader factory, a bitmap pool and disk cache that keep nothing, and a converter from byte arrays
 * to input streams. Static helpers find a native library inside the app's base or split APKs and
 * close streams while ignoring errors.
 */
package app.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ApkLibraryEntry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gn8.launcher.CustomAppWidget;
import com.weather.widget.Logger;

import request.AppRequestManager;

import manager.Lifecycle;
import manager.LoaderFactory;
import manager.RequestTreeNode;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import launcher.launcher.note.R;

import load.Key;

import convert.ByteConverter;

public class SearchWidget implements CustomAppWidget, LoaderFactory, bitmap.BitmapPool, cache.DiskCache, ByteConverter {
    public static SearchWidget instance;

    public SearchWidget(boolean ignored) {
    }

    public SearchWidget() {
        new Handler(Looper.myLooper());
    }

    @Override
    public RequestManager createLoader(Glide glide, Lifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        // Each call builds a new AppRequestManager bound to the given lifecycle and request tree
        // node.
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // There is no pooling: each request allocates a fresh bitmap, and recycleBitmap below
        // frees it immediately.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void clearCache() {
    }

    @Override
    public File getDiskCacheDir(Key key) {
        // Returns null for every key, and onResourceReady discards writes, so this cache never
        // supplies a file and stores nothing.
        return null;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public String getLabel() {
        return "Search";
    }

    @Override
    public int getMinSpanX() {
        return 1;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.search_preview_icon;
    }

    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.app_custom_search_widget;
    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onResourceReady(Key key, store.CacheWriter writer) {
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed, so callers can use
     * this in cleanup without extra handling.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static ApkLibraryEntry findApkLibrary(Context context, String[] abis, String libraryName, Logger logger) {
        String[] sourceDirs;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int sdkInt = Build.VERSION.SDK_INT;
        // Split APKs are added only on API 21 and later when present; the base APK comes first in
        // both branches, so it is searched before any split.
        if (sdkInt < 21 || applicationInfo.splitSourceDirs == null || applicationInfo.splitSourceDirs.length == 0) {
            sourceDirs = new String[]{applicationInfo.sourceDir};
        } else {
            sourceDirs = new String[applicationInfo.splitSourceDirs.length + 1];
            sourceDirs[0] = applicationInfo.sourceDir;
            System.arraycopy(applicationInfo.splitSourceDirs, 0, sourceDirs, 1, applicationInfo.splitSourceDirs.length);
        }
        for (String sourceDir : sourceDirs) {
            ZipFile zipFile = null;
            // Opening the APK is retried up to five times.
            int tries = 0;
            while (true) {
                int nextTry = tries + 1;
                if (tries >= 5) {
                    break;
                }
                try {
                    // Mode 1 is ZipFile.OPEN_READ; if all five attempts fail, zipFile stays null
                    // and this APK is skipped.
                    zipFile = new ZipFile(new File(sourceDir), 1);
                    break;
                } catch (IOException e) {
                    tries = nextTry;
                }
            }
            if (zipFile != null) {
                int rounds = 0;
                while (true) {
                    int nextRound = rounds + 1;
                    if (rounds >= 5) {
                        break;
                    }
                    // ABIs are tried in the given order, so the first listed ABI wins; with abis
                    // arm64-v8a then armeabi-v7a and name libfoo.so, lib/arm64-v8a/libfoo.so is
                    // checked first.
                    for (String abi : abis) {
                        String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        Logger.log("Looking for %s in APK %s...", entryPath, sourceDir);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            // The open ZipFile is handed to the returned entry, so it is not
                            // closed here and the caller takes ownership of it.
                            return new ApkLibraryEntry(zipFile, entry);
                        }
                    }
                    rounds = nextRound;
                }
                // Reached only when no ABI matched in any of the five rounds; the archive is
                // closed and the next source directory is searched.
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        // Null means no source APK held the library under any of the given ABIs.
        return null;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public Object wrapBytes(byte[] data) {
        // The stream reads directly from the given array, so later changes to the array show
        // through.
        return new ByteArrayInputStream(data);
    }
}
