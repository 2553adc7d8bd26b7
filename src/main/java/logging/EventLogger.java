/*
 * Logs messages at a java.util.logging level, with or without a throwable.
 */
package logging;

import java.util.logging.Level;

public interface EventLogger {
    void logMessage(Level level, String msg);

    void logWithThrowable(Level level, String msg, Throwable th);
}
