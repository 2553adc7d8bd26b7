package textutil;

public final class ColorMath {

    /** For example 1080, 1920, "Size: " and " x " give "Size: 1080 x 1920". */
    public static String formatPair(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}
