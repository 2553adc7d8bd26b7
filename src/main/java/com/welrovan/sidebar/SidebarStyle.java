package com.welrovan.sidebar;

/** Theme attributes the sidebar's dialogs read: the alert dialog theme of the current theme. */
public final class SidebarStyle {

    public static final int[] dialogAttrs = {com.google.android.material.R.attr.materialAlertDialogTheme};
}
