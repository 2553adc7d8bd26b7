package convert;

import app.loader.ByteArrayConverter;

/**
 * Adds no members to ByteArrayConverter; it only gives that type a name in this package.
 */
public interface ByteConverter extends ByteArrayConverter {
}
