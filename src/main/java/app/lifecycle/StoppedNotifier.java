/*
 * Runnable that calls b() on each element of owner.f. It iterates a CopyOnWriteArrayList snapshot,
 * so the list may change during the loop.
 */
package app.lifecycle;

import com.ironsource.l8;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StoppedNotifier implements Runnable {
    public final com.ironsource.lifecycle.b owner;
    public StoppedNotifier(com.ironsource.lifecycle.b owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        for (l8 listener : (CopyOnWriteArrayList<l8>)owner.f) {
            listener.b();
        }
    }
}
