/*
 * Validates HTTP header names and values, throwing IllegalArgumentException that gives the bad
 * character's code and index.
 */
package app.http;

/** Header names are visible ASCII; values are ASCII text and tabs, without line breaks. */
public final class HeaderChecks {
    public static void checkName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Empty header name");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Space, every control character and everything from DEL up are rejected. For example,
            // "Content Type" fails with char 32 at 7.
            if (c <= ' ' || c >= 127) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    public static void checkValue(String value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Null value for header " + name);
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab is the only control character allowed, so "a\r\nb" fails with char 13 at 1.
            if ((c < ' ' && c != '\t') || c >= 127) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value");
            }
        }
    }
}
