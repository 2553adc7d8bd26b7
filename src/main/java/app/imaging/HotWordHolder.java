package app.imaging;

/** The context to read the hot words with and the search screen that shows them. */
public final class HotWordHolder {
    public final Object first;
    public final Object second;

    public HotWordHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
