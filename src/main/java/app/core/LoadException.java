package app.core;

import java.io.IOException;

/** A load that the server answered with a failure status. */
public final class LoadException extends IOException {
    public LoadException(String message, int statusCode) {
        super(message);
    }
}
