// Stand-in for androidx.window's WindowAreaSession (not served here): a session on another display
// area, which its owner closes.
package androidx.window.area;

public interface WindowAreaSession {
    void close();
}
