package app.core;

/** The options a model loader is given. */
public final class LoadOptions extends load.Options {
}
