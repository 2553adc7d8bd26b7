/*
 * Walks up a Context's wrappers until it finds an Activity, then asks that activity for the given
 * permissions.
 */
package com.welrovan.sidebar.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Asks for runtime permissions through the activity that shows a view. */
public final class PermissionRequester {

    public static final int REQUEST_CODE = 0x5ea;

    public static void requestPermissions(Context context, String[] permissions) {
        // Views often hold a ContextWrapper such as a themed context, so each base context is
        // unwrapped until an Activity appears.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found, no request is made and nothing is reported to the caller.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
