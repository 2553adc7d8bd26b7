package app.http;

/** Makes HTTP calls; HttpClient is the one implementation. */
public interface CallFactory {
}
