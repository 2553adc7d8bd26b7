/*
 * Receives a fetcher's result: either the loaded data or the exception that stopped it.
 */
package app.fetch;

public interface DataCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception e);
}
