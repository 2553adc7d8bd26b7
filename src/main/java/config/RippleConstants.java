/*
 * Holds the device's API level, read once when the class loads.
 */
package config;

public final class RippleConstants {
    public static final int sdkVersion = android.os.Build.VERSION.SDK_INT;
}
