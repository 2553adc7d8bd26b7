/*
 * Wraps encoded animation bytes in a chain of holders. The drawable keeps a State, the State keeps
 * a FrameLoader, the FrameLoader keeps a Decoder, and the Decoder keeps the ByteBuffer.
 */
package gif;

import java.nio.ByteBuffer;

/** An animated image, kept as the encoded bytes its frame loader's decoder reads. */
public final class AnimatedDrawable {
    public final State state;

    public AnimatedDrawable(ByteBuffer data) {
        // Builds the whole chain at once, so each drawable gets its own state, loader and decoder.
        // The buffer is stored as given, not copied.
        this.state = new State(new FrameLoader(new Decoder(data)));
    }

    public static final class State {
        public final FrameLoader frameLoader;

        State(FrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    public static final class FrameLoader {
        public final Decoder decoder;

        FrameLoader(Decoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class Decoder {
        public final ByteBuffer data;

        Decoder(ByteBuffer data) {
            this.data = data;
        }
    }
}
