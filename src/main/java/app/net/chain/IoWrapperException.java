package app.net.chain;

import java.io.IOException;

/** Carries an IOException through chain steps that declare no checked exceptions. */
public final class IoWrapperException extends RuntimeException {
    public IoWrapperException(IOException cause) {
        super(cause);
    }

    @Override
    public synchronized IOException getCause() {
        return (IOException) super.getCause();
    }
}
