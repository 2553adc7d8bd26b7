// Stand-in for androidx.window's ExtensionEmbeddingBackend (not served here): only the split
// listener wrapper, whose a hands the current splits to the app's callback.
package androidx.window.embedding;

import java.util.List;
import java.util.function.Consumer;

public final class ExtensionEmbeddingBackend {
    private ExtensionEmbeddingBackend() {
    }

    public static final class SplitListenerWrapper {
        public final Consumer<List<Object>> callback;

        public SplitListenerWrapper(Consumer<List<Object>> callback) {
            this.callback = callback;
        }

        public static void a(SplitListenerWrapper wrapper, List<Object> splits) {
            wrapper.callback.accept(splits);
        }
    }
}
