package listeners;

import com.bumptech.glide.RequestManager;

import connectivity.PendingRequests;

/** What a connectivity change acts on: the requests of a request manager. */
public final class ConnectivityChangeListener {
    public final RequestManager requestManager;
    public final PendingRequests requests;

    public ConnectivityChangeListener(RequestManager requestManager, PendingRequests requests) {
        this.requestManager = requestManager;
        this.requests = requests;
    }
}
