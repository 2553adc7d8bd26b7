package colorappearance;

import colormath.ColorMath;

/** The CAM16 cone space: CIE XYZ to sharpened cone responses, and back. */
public final class ColorSpaceMatrices {
    public static final double[][] xyzTransform = {
            {0.401288, 0.650173, -0.051461},
            {-0.250268, 1.204414, 0.045854},
            {-0.002079, 0.048952, 0.953127}};
    public static final double[][] inverseTransform = ColorMath.invert(xyzTransform);

    private ColorSpaceMatrices() {
    }
}
