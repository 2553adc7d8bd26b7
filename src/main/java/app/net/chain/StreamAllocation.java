/*
 * Opens and tracks the connection of one call, and lets another thread cancel it. The lock guards
 * both connection and canceled. findHealthyConnection and cancel each touch them under it, so
 * whichever of the two runs second sees the other's change and closes the connection. A cancel
 * during a connect therefore never leaves an open connection behind.
 */
package app.net.chain;

import httpchain.StreamCodec;

import java.io.IOException;
import java.net.URL;

/** The connection and codec of one call. */
public final class StreamAllocation {
    public final Object lock = new Object();
    public final URL url;
    public StreamCodec codec;
    private Connection connection;
    private boolean canceled;

    public StreamAllocation(URL url) {
        this.url = url;
    }

    /** A call's connection is new, so healthy; with retry a failed connect is tried once more. */
    public Connection findHealthyConnection(int connectTimeout, boolean retryEnabled, boolean doExtensiveChecks,
            int readTimeout, int writeTimeout) throws IOException {
        IOException failure = null;
        // With retryEnabled there are two attempts, otherwise one. An IOException from the last
        // attempt is rethrown, and failure is always set by then because the loop runs at least
        // once.
        for (int attempts = retryEnabled ? 2 : 1; attempts > 0; attempts--) {
            synchronized (lock) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
            }
            try {
                Connection opened = Connection.open(url, connectTimeout);
                // Storing the connection and checking canceled in one locked step closes the race
                // with cancel. The connection is still returned, already closed, when cancel won.
                synchronized (lock) {
                    connection = opened;
                    if (canceled) {
                        opened.close();
                    }
                }
                return opened;
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    public Connection connection() {
        synchronized (lock) {
            return connection;
        }
    }

    public void cancel() {
        Connection open;
        synchronized (lock) {
            canceled = true;
            open = connection;
        }
        if (open != null) {
            open.close();
        }
    }
}
