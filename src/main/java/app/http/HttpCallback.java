package app.http;

import java.io.IOException;

public interface HttpCallback {
    void onResponse(HttpResponse response);

    /** The call could not reach the server or read its answer, or it was cancelled. */
    void onFailure(IOException e);
}
