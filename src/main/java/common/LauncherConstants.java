package common;

public final class LauncherConstants {
    /** Delivered as the result of work that has no value of its own. */
    public static final Object DEFAULT_VALUE = new Object();
}
