package cache;

import java.security.MessageDigest;

/** A digest kept for reuse in making cache keys. */
public final class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
