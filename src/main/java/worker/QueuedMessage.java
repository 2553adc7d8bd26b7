package worker;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a value in use under a key; it reaches the queue once the value is gone. */
public final class QueuedMessage extends WeakReference<Object> {
    public final Object key;

    public QueuedMessage(Object key, Object value, ReferenceQueue<Object> queue) {
        super(value, queue);
        this.key = key;
    }
}
