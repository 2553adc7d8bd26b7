package manager;

/** Starts and stops its listeners; Glide joins through addListener, other listeners start at once. */
public interface Lifecycle extends com.bumptech.glide.manager.Lifecycle {
    void start(LifecycleListener listener);

    void stop(LifecycleListener listener);

    @Override
    default void addListener(com.bumptech.glide.manager.LifecycleListener listener) {
        if (listener instanceof LifecycleListener) {
            start((LifecycleListener) listener);
        } else {
            listener.onStart();
        }
    }

    @Override
    default void removeListener(com.bumptech.glide.manager.LifecycleListener listener) {
        if (listener instanceof LifecycleListener) {
            stop((LifecycleListener) listener);
        }
    }
}
