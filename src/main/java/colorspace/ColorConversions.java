package colorspace;

import colormath.ColorMath;

/** sRGB channels, linear light in percent and CIE XYZ under D65 (white Y = 100). */
public final class ColorConversions {
    public static final double[][] rgbToXyz = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478}};
    public static final double[][] xyzToRgb = ColorMath.invert(rgbToXyz);

    private ColorConversions() {
    }

    /** An 8-bit sRGB channel to linear light, 0 to 100. */
    public static double linearize(int channel) {
        double v = channel / 255.0;
        return (v <= 0.040449936 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4)) * 100.0;
    }

    /** Linear light, 0 to 100, to an 8-bit sRGB channel, clamped. */
    public static int delinearize(double linear) {
        double v = linear / 100.0;
        v = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1.0 / 2.4) - 0.055;
        return (int) Math.round(Math.max(0.0, Math.min(1.0, v)) * 255.0);
    }

    /** The matrix applied to the column vector v. */
    public static double[] multiply(double[] v, double[][] matrix) {
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) {
            out[i] = matrix[i][0] * v[0] + matrix[i][1] * v[1] + matrix[i][2] * v[2];
        }
        return out;
    }

    /** Relative luminance Y (0 to 100) of a CIE L* lightness. */
    public static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        return 100.0 * (ft3 > 0.008856451679035631 ? ft3 : (116.0 * ft - 16.0) / 903.2962962962963);
    }
}
