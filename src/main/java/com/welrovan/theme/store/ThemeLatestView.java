package com.welrovan.theme.store;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import app.theme.ItemComparator;
import app.theme.ThemeDownloadHolder;

import com.ixlevia.widget.TaskRunnable;
import com.welrovan.theme.ThemeDataUtils;

import data.ThemeInfo;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Scanner;

import launcher.launcher.note.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** The store's latest themes as a grid of cards, with a loading indicator until they come. */
public class ThemeLatestView extends FrameLayout {
    /** The address of the store's theme list: a setting, this machine unless "theme.server" names another. */
    public static String storeUrl = System.getProperty("theme.server", "http://127.0.0.1:8080") + "/themes/themes.json";

    public final ArrayList<ThemeInfo> themes = new ArrayList<>();
    public final BaseAdapter adapter;
    public View loadingView;

    public ThemeLatestView(Context context) {
        super(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_latest));
        adapter = new StoreAdapter(context, themes);
        grid.setAdapter(adapter);
        addView(grid);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Loads the store's themes off the main thread, shows them sorted by sortType, then runs done. */
    public void load(int sortType, Runnable done) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ArrayList<ThemeInfo> loaded = fetch();
            post(() -> {
                themes.clear();
                themes.addAll(loaded);
                sort(sortType);
                new TaskRunnable(this, 8).run();
                done.run();
            });
        });
    }

    public void sort(int sortType) {
        // "Most liked" (2) scores each theme by its like count for this sort; the themes keep their scores.
        IdentityHashMap<ThemeInfo, Integer> scores = new IdentityHashMap<>();
        for (ThemeInfo theme : themes) {
            scores.put(theme, theme.score);
            theme.score = sortType == 2 ? ThemeDataUtils.getThemeLikeNum(getContext(), theme.likeCount, theme.themeId) : theme.score;
        }
        Collections.sort(themes, new ItemComparator(sortType));
        for (ThemeInfo theme : themes) {
            theme.score = scores.get(theme);
        }
        adapter.notifyDataSetChanged();
    }

    /** The store's themes (none when it cannot be read); each path is resolved against the list's address. */
    public static ArrayList<ThemeInfo> fetch() {
        ArrayList<ThemeInfo> list = new ArrayList<>();
        try (InputStream in = new URL(storeUrl).openStream()) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                theme.themeId = item.getString("id");
                theme.name = item.getString("name");
                theme.category = item.optString("category");
                theme.path = URI.create(storeUrl).resolve(item.getString("path")).toString();
                theme.installed = item.optBoolean("installed");
                theme.likeCount = item.optInt("likes");
                theme.score = item.optInt("score");
                theme.timestamp = item.optLong("time");
                list.add(theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Cards of store themes (store_theme_item), each bound through a ThemeDownloadHolder. */
    public static final class StoreAdapter extends ArrayAdapter<ThemeInfo> {
        public StoreAdapter(Context context, ArrayList<ThemeInfo> themes) {
            super(context, 0, themes);
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.store_theme_item, parent, false);
                view.setTag(new ThemeDownloadHolder(getContext(), view));
            }
            ((ThemeDownloadHolder) view.getTag()).bind(getItem(i));
            return view;
        }
    }
}
