package mvp;

/** Loads its view's data again. */
public interface Presenter {
    void refresh();
}
