package manager;

/** Told when the lifecycle it joined starts, stops or ends. */
public interface LifecycleListener extends com.bumptech.glide.manager.LifecycleListener {
}
