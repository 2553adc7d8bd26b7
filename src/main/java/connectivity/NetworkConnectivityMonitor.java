/*
 * Watches connectivity changes only while its lifecycle is started. onStart records the current
 * state in isConnected and registers a ThemeActionReceiver of kind 5 for CONNECTIVITY_ACTION;
 * onStop unregisters it. The receiver field doubles as the registered flag, so repeated onStart or
 * onStop calls do nothing extra. onDestroy does nothing.
 */
package connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.theme.ThemeActionReceiver;
import app.util.EventTracker;

import listeners.ConnectivityChangeListener;

import manager.LifecycleListener;

/** While started, ThemeActionReceiver 5 restarts the listener's requests when the network returns. */
public final class NetworkConnectivityMonitor implements LifecycleListener {
    public final Context context;
    public final ConnectivityChangeListener listener;
    public boolean isConnected;
    private ThemeActionReceiver receiver;

    public NetworkConnectivityMonitor(Context context, ConnectivityChangeListener listener) {
        // The application context outlives any one screen, so keeping it here does not hold an
        // activity in memory.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static boolean checkConnected(Context context) {
        // The context argument is not used; the answer comes from EventTracker alone.
        return EventTracker.isNetworkConnected();
    }

    @Override
    public void onStart() {
        if (receiver == null) {
            // isConnected is taken once, at the moment watching begins.
            isConnected = checkConnected(context);
            receiver = new ThemeActionReceiver(this, 5);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onStop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
    }
}
