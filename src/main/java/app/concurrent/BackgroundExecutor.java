package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's one background thread for short jobs off the main thread, run in order. */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
