/*
 * Callback that receives a single string key through back.
 */
package app.imaging;

public interface BackCallback {
    void back(String key);
}
