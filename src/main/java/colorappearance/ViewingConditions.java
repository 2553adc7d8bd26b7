/*
 * Works out, once in the constructor, every per-condition constant the CAM16 model needs, so
 * colour conversions can reuse them. The inputs are the white point, adapting luminance,
 * background L* and surround. Results are stored in final fields, and DEFAULT is built at class
 * load.
 */
package colorappearance;

import colorspace.ColorConversions;

/**
 * CAM16 viewing conditions and the values derived from them (rgbFactors D*Yw/RGBw+1-D,
 * adaptationLevel FL, adaptationRoot FL^0.25, achromaticScale Nbb, chromaScale Ncb, achromaticWhite Aw,
 * backgroundExponent n, baseExponent z, surroundExponent c, surroundFactor Nc); by default D65 white,
 * an L* 50 background and an average surround.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = new ViewingConditions(
            new double[]{95.047, 100.0, 108.883},
            200.0 / Math.PI * ColorConversions.yFromLstar(50.0) / 100.0, 50.0, 2.0);

    public final double[] rgbFactors = new double[3];
    public final double adaptationLevel;
    public final double adaptationRoot;
    public final double achromaticScale;
    public final double chromaScale;
    public final double achromaticWhite;
    public final double backgroundExponent;
    public final double baseExponent;
    public final double surroundExponent;
    public final double surroundFactor;

    public ViewingConditions(double[] whitePoint, double adaptingLuminance, double backgroundLstar,
            double surround) {
        // surround 2 gives f 1.0 and surroundExponent 0.59 + 0.1 * 0.1 * 10 = 0.69. Surround 0
        // gives f 0.8 and 0.525, and surround 1 gives 0.9 and 0.59.
        double f = 0.8 + surround / 10.0;
        surroundExponent = f >= 0.9 ? 0.59 + 0.1 * (f - 0.9) * 10.0 : 0.525 + 0.065 * (f - 0.8) * 10.0;
        surroundFactor = f;
        // The degree of adaptation is clamped to 0..1.
        double d = Math.max(0.0, Math.min(1.0,
                f * (1.0 - Math.exp((-adaptingLuminance - 42.0) / 92.0) / 3.6)));
        double[] rgbW = ColorConversions.multiply(whitePoint, ColorSpaceMatrices.xyzTransform);
        // Adapting luminance 0 gives k 1 and k4 1, so adaptationLevel and adaptationRoot are 0.
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double k4 = k * k * k * k;
        adaptationLevel = k4 * adaptingLuminance
                + 0.1 * (1.0 - k4) * (1.0 - k4) * Math.cbrt(5.0 * adaptingLuminance);
        adaptationRoot = Math.pow(adaptationLevel, 0.25);
        backgroundExponent = ColorConversions.yFromLstar(backgroundLstar) / whitePoint[1];
        // baseExponent and achromaticScale both depend on the background-to-white luminance ratio.
        baseExponent = 1.48 + Math.sqrt(backgroundExponent);
        achromaticScale = 0.725 / Math.pow(backgroundExponent, 0.2);
        chromaScale = achromaticScale;
        double[] responses = new double[3];
        for (int i = 0; i < 3; i++) {
            // d 1 gives a factor of whitePoint Y over that channel's white response. d 0 gives 1,
            // which means no adaptation.
            rgbFactors[i] = d * whitePoint[1] / rgbW[i] + 1.0 - d;
            double p = Math.pow(adaptationLevel * rgbFactors[i] * rgbW[i] / 100.0, 0.42);
            // Compresses the adapted white into a response between 0 and 400 for non-negative
            // input.
            responses[i] = 400.0 * p / (p + 27.13);
        }
        // Weights the three white responses 2, 1 and 0.05, then scales the sum by achromaticScale.
        achromaticWhite = (2.0 * responses[0] + responses[1] + 0.05 * responses[2]) * achromaticScale;
    }
}
