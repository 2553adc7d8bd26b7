package worker;

import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the values in use by key; TaskRunnable 13 drops each entry whose value is gone. */
public final class MessageQueueWorker {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, QueuedMessage> active = new ConcurrentHashMap<>();

    public void process(QueuedMessage message) {
        active.remove(message.key, message);
    }
}
