package com.gn8.launcher.welcomeguide;

/** One theme the welcome guide offers: its name, wallpaper and package. */
final class ThemeSelectFragment$ThemeInfo {
    final int titleId;
    final int wallpaperId;
    final String themePkg;

    ThemeSelectFragment$ThemeInfo(int titleId, int wallpaperId, String themePkg, String previewName) {
        this.titleId = titleId;
        this.wallpaperId = wallpaperId;
        this.themePkg = themePkg;
    }
}
