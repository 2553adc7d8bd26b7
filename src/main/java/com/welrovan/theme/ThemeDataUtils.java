package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;

import data.ThemeInfo;

/** The user's likes of store themes, kept on the device. */
public final class ThemeDataUtils {
    private ThemeDataUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme_like", Context.MODE_PRIVATE);
    }

    /** The stored like count of a theme, or count when none is stored. */
    public static int getThemeLikeNum(Context context, int count, String themeId) {
        return prefs(context).getInt("num_" + themeId, count);
    }

    public static void setThemeLikeNum(Context context, int count, String themeId) {
        prefs(context).edit().putInt("num_" + themeId, count).apply();
    }

    public static boolean getThemeIsLike(Context context, String themeId) {
        return prefs(context).getBoolean("like_" + themeId, false);
    }

    public static void setThemeIsLike(Context context, String themeId, boolean like) {
        prefs(context).edit().putBoolean("like_" + themeId, like).apply();
    }

    /** A like raises the theme's popularity score, an unlike lowers it. */
    public static void setLikeNumAdd(ThemeInfo theme) {
        theme.score++;
    }

    public static void setLikeNumMin(ThemeInfo theme) {
        theme.score--;
    }
}
