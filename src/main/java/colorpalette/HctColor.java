package colorpalette;

import colorappearance.ColorSpaceMatrices;
import colorappearance.ViewingConditions;
import colorspace.ColorConversions;

/**
 * A hue and chroma of the CAM16 appearance model; toInt gives the sRGB colour of that hue at a
 * CIE L* tone, with the chroma lowered only as far as the sRGB gamut needs.
 */
public final class HctColor {
    public final double hue;
    public final double chroma;

    public HctColor(double hue, double chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }

    public static HctColor create(double hue, double chroma) {
        return new HctColor(hue, chroma);
    }

    /** The opaque ARGB colour of this hue and chroma at the given tone (L*, 0 to 100). */
    public int toInt(int tone) {
        if (tone <= 0) {
            return 0xFF000000;
        }
        if (tone >= 100) {
            return 0xFFFFFFFF;
        }
        double y = ColorConversions.yFromLstar(tone);
        double[] best = solve(chroma, y);
        if (best == null) {
            // Bisect the largest chroma that still fits in sRGB; chroma 0 is the grey of that tone.
            best = new double[]{y, y, y};
            double low = 0.0, high = chroma;
            for (int i = 0; i < 20; i++) {
                double mid = (low + high) / 2.0;
                double[] rgb = solve(mid, y);
                if (rgb != null) {
                    best = rgb;
                    low = mid;
                } else {
                    high = mid;
                }
            }
        }
        return 0xFF000000 | ColorConversions.delinearize(best[0]) << 16
                | ColorConversions.delinearize(best[1]) << 8 | ColorConversions.delinearize(best[2]);
    }

    /** Linear sRGB of this hue at chroma c whose luminance is y, or null when out of gamut. */
    private double[] solve(double c, double y) {
        double low = 0.0, high = 100.0;
        double[] rgb = null;
        for (int i = 0; i < 40; i++) {
            double j = (low + high) / 2.0;
            rgb = ColorConversions.multiply(toXyz(j, c), ColorConversions.xyzToRgb);
            double luminance = 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
            if (luminance < y) {
                low = j;
            } else {
                high = j;
            }
        }
        for (double v : rgb) {
            if (Double.isNaN(v) || v < -0.01 || v > 100.01) {
                return null;
            }
        }
        return rgb;
    }

    /** CIE XYZ of CAM16 lightness j, chroma c and this hue, under the default conditions. */
    private double[] toXyz(double j, double c) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double alpha = j == 0.0 ? 0.0 : c / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.backgroundExponent), 0.73),
                1.0 / 0.9);
        double h = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(h + 2.0) + 3.8);
        double ac = vc.achromaticWhite
                * Math.pow(j / 100.0, 1.0 / (vc.surroundExponent * vc.baseExponent));
        double p1 = eHue * (50000.0 / 13.0) * vc.surroundFactor * vc.chromaScale;
        double p2 = ac / vc.achromaticScale;
        double sin = Math.sin(h), cos = Math.cos(h);
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * cos + 108.0 * t * sin);
        double a = gamma * cos, b = gamma * sin;
        double[] adapted = {
                (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
                (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
                (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0};
        double[] cones = new double[3];
        for (int i = 0; i < 3; i++) {
            double v = adapted[i];
            double base = Math.max(0.0, 27.13 * Math.abs(v) / (400.0 - Math.abs(v)));
            cones[i] = Math.signum(v) * 100.0 / vc.adaptationLevel * Math.pow(base, 1.0 / 0.42)
                    / vc.rgbFactors[i];
        }
        return ColorConversions.multiply(cones, ColorSpaceMatrices.inverseTransform);
    }
}
