package flag;

/** Set once its task has run. */
public final class TaskFlag {
    public volatile boolean done;
}
