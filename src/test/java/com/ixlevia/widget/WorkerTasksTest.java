/*
 * Tests generic worker runnables and a connectivity monitor. TaskRunnable and DispatchRunnable are
 * each given a target object and an int code, and every call checks the effect that code has on
 * its target: a flag set, timer callbacks run, a tile decoder stopped, an editor committed, a
 * message worker drained, a dialog dismissed, a presenter called, a result delivered. The count
 * array is a shared counter used by the Request stub and by the lambdas.
 */
package com.ixlevia.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.graphics.Bitmap;
import android.net.*;
import android.os.Looper;

import callback.ResultHolder;

import com.android.photos.views.TiledImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;

import common.LauncherConstants;

import connectivity.*;

import dialog.DialogHolder;

import flag.TaskFlag;
import java.lang.management.ManagementFactory;

import listeners.ConnectivityChangeListener;

import mvp.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tiles.*;

import timer.FrameTimer;

import worker.*;

@RunWith(RobolectricTestRunner.class)
public class WorkerTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A one-element array, so that lambdas and the anonymous Request can change the count.
     */
    private final int[] count = {0};
    // A field, so that the weakly held request stays reachable.
    private final Request request = new Request() {
        public void begin() { count[0]++; }
        public void clear() {}
        public void pause() {}
        public boolean isRunning() { return false; }
        public boolean isComplete() { return false; }
        public boolean isCleared() { return false; }
        public boolean isAnyResourceSet() { return false; }
        public boolean isEquivalentTo(Request other) { return false; }
    };

    private void network(NetworkInfo.State state) {
        // Replaces the active network with a Wi-Fi entry in the given state, so that the monitor
        // sees the change when the next broadcast arrives.
        shadowOf(context.getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void reconnectRestartsPendingRequests() {
        PendingRequests pending = new PendingRequests();
        pending.requests.add(request);
        network(NetworkInfo.State.DISCONNECTED);
        // The monitor starts while the network is disconnected; the later switch to connected plus
        // the broadcast must call begin() exactly once on the pending request.
        new NetworkConnectivityMonitor(context, new ConnectivityChangeListener(Glide.with(context), pending)).onStart();
        network(NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count[0]);
    }

    @Test
    public void taskRunnableWorkers() throws Exception {
        TaskFlag flag = new TaskFlag();
        new TaskRunnable(flag, 3).run();
        assertTrue(flag.done);
        // The timer's callback runs three times, bringing the counter from 0 to 3.
        new TaskRunnable(new FrameTimer(1000000, 3, () -> count[0]++), 4).run();
        assertEquals(3, count[0]);

        TiledImageView view = new TiledImageView(context, null);
        TileDecodeThread decoder = view.renderer.tileDecoder;
        TileEntry tile = new TileEntry(0, 0);
        tile.data = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        decoder.activeTiles.put(1, tile);
        // Stops the decoder thread, empties activeTiles and drops the tile's bitmap.
        new TaskRunnable(view, 11).run();
        assertFalse(decoder.decodeThread.isAlive());
        assertEquals(0, decoder.activeTiles.size());
        assertNull(tile.data);

        SharedPreferences prefs = context.getSharedPreferences("t", 0);
        new TaskRunnable(prefs.edit().putString("k", "v"), 12).run();
        assertEquals("v", prefs.getString("k", null));

        MessageQueueWorker worker = new MessageQueueWorker();
        QueuedMessage message = new QueuedMessage("k", new Object(), worker.queue);
        worker.active.put("k", message);
        // A daemon thread, so that a worker still waiting at the end of the test does not keep the
        // JVM running.
        Thread thread = new Thread(new TaskRunnable(worker, 13));
        thread.setDaemon(true);
        thread.start();
        thread.interrupt();
        Thread.sleep(20);
        long cpu = ManagementFactory.getThreadMXBean().getThreadCpuTime(thread.getId());
        Thread.sleep(100);
        // After the interrupt, the thread may use less than 20,000,000 ns (20 ms) of CPU time in
        // 100 ms, so an interrupted worker waits rather than spins.
        assertTrue(ManagementFactory.getThreadMXBean().getThreadCpuTime(thread.getId()) - cpu < 20_000_000);
        message.enqueue();
        // Enqueuing the message lets the worker process it; the loop polls for up to 200 × 10 ms =
        // 2 seconds until the active map is empty.
        for (int i = 0; i < 200 && !worker.active.isEmpty(); i++) Thread.sleep(10);
        assertTrue(worker.active.isEmpty());
    }

    @Test
    public void dispatchRunnableDismissesRefreshesAndDelivers() {
        Dialog dialog = new Dialog(context);
        dialog.show();
        new DispatchRunnable(new DialogHolder(dialog), 5).run();
        assertFalse(dialog.isShowing());
        new DispatchRunnable((Presenter) () -> count[0]++, 6).run();
        assertEquals(1, count[0]);
        Object[] delivered = {null};
        new DispatchRunnable(new ResultHolder(value -> delivered[0] = value), 7).run();
        // A ResultHolder receives LauncherConstants.DEFAULT_VALUE itself, checked by identity.
        assertSame(LauncherConstants.DEFAULT_VALUE, delivered[0]);
    }
}
