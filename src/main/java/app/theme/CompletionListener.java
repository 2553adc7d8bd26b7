/*
 * Single-method callback interface whose method takes no arguments and returns nothing.
 */
package app.theme;

public interface CompletionListener {
    void onComplete();
}
