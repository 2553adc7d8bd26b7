package colors;

public final class ColorMath {

    /** a * b + c * (1 - d): with b == d, the blend from c towards a by b. */
    public static float mix(float a, float b, float c, float d) {
        return a * b + c * (1.0F - d);
    }
}
