package connectivity;

import com.bumptech.glide.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The requests of a request manager, held weakly. */
public final class PendingRequests {
    public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<>());

    /** Clears and begins again every request that has neither finished nor been cleared. */
    public void restartAll() {
        for (Request request : new ArrayList<>(requests)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                request.begin();
            }
        }
    }
}
