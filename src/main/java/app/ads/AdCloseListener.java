package app.ads;

/** Told when a shown ad is closed. */
public interface AdCloseListener {
    void onAdClosed();
}
