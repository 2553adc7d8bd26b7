package timer;

/** Runs a frame a set number of times; advance gives the nanoseconds to wait, or -1 when done. */
public final class FrameTimer {
    private final long intervalNanos;
    private final Runnable frame;
    private int framesLeft;
    private long nextFrameTime = Long.MIN_VALUE;

    public FrameTimer(long intervalNanos, int frames, Runnable frame) {
        this.intervalNanos = intervalNanos;
        this.framesLeft = frames;
        this.frame = frame;
    }

    public synchronized long advance(long now) {
        if (framesLeft <= 0) {
            return -1;
        }
        if (now < nextFrameTime) {
            return nextFrameTime - now;
        }
        frame.run();
        framesLeft--;
        nextFrameTime = now + intervalNanos;
        return framesLeft > 0 ? intervalNanos : -1;
    }
}
