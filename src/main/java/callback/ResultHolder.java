/*
 * Wraps a Receiver, whose deliver method accepts any Object result.
 */
package callback;

/** Holds where a result goes. */
public final class ResultHolder {
    public final Receiver receiver;

    public ResultHolder(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void deliver(Object value);
    }
}
