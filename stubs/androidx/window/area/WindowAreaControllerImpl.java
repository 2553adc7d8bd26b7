// Stand-in for androidx.window's WindowAreaControllerImpl (not served here): only the rear display
// session consumer, whose a hands a started session to the app's callback.
package androidx.window.area;

import java.util.function.Consumer;

public final class WindowAreaControllerImpl {
    private WindowAreaControllerImpl() {
    }

    public static final class RearDisplaySessionConsumer {
        public final Consumer<WindowAreaSession> appCallback;

        public RearDisplaySessionConsumer(Consumer<WindowAreaSession> appCallback) {
            this.appCallback = appCallback;
        }

        public static void a(RearDisplaySessionConsumer consumer, WindowAreaSession session) {
            consumer.appCallback.accept(session);
        }
    }
}
