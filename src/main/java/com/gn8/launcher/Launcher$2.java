/*
 * Runs one of two Launcher jobs chosen by caseIndex. Case 0 derives accent colors from the
 * wallpaper, but only for five listed theme packages. It takes the wallpaper palette's dominant
 * color and computes its hue and chroma through the appearance-model steps below. It then builds
 * two HctColor values from that hue and hands their int forms to the launcher's color adapter
 * host. Any other index binds the app list held in mTmpAppsList and then drops it.
 */
package com.gn8.launcher;

import colormath.ColorMath;
import colorappearance.ViewingConditions;
import colorappearance.ColorSpaceMatrices;
import colorpalette.HctColor;
import colorspace.ColorConversions;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.gn8.launcher.theme.LauncherThemeUtil;
import com.gn8.launcher.util.AutoChangeColorUtil;

final class Launcher$2 implements Runnable {
    final Launcher owner;
    public final int caseIndex;

    public Launcher$2(int caseIndex, Launcher launcher) {
        this.caseIndex = caseIndex;
        this.owner = launcher;
    }

    @Override
    public final void run() {
        Launcher launcher = owner;
        switch (caseIndex) {
            case 0: {
                // Every step of the color derivation sits inside this try, so any exception leaves
                // the adapter colors as they were.
                try {
                    String themePackage =
                            LauncherThemeUtil.getThemePackageName(launcher, false);
                    // Returns early unless the current theme package equals one of the five names
                    // below, so any other theme, including a null name, leaves colors untouched.
                    if (!TextUtils.equals(
                            themePackage, "com.oro.launcher.wallpaper_adapter_samsung")
                            && !TextUtils.equals(
                            themePackage,
                            "com.oro.launcher.wallpaper_adapter_gradient_samsung")
                            && !TextUtils.equals(
                            themePackage, "com.oro.launcher.wallpaper_adapter_ios")
                            && !TextUtils.equals(
                            themePackage, "com.oro.launcher.wallpaper_adapter_circle")
                            && !TextUtils.equals(
                            themePackage, "com.oro.launcher.wallpaper_adapter_native")) {
                        return;
                    }
                    Palette wallpaperPalette =
                            AutoChangeColorUtil.getWallpaperPalette(launcher);
                    // Without a palette there is no wallpaper color to work from, so nothing is
                    // updated.
                    if (wallpaperPalette == null) {
                        return;
                    }
                    // getDominantColor returns the white default when the palette has no dominant
                    // swatch.
                    int defaultColorTheme =
                            wallpaperPalette.getDominantColor(Color.WHITE);
                    // Derive hue and chroma of the dominant wallpaper color.
                    ViewingConditions conditions = ViewingConditions.DEFAULT;
                    // Channels are unpacked from the packed ARGB int and each is linearized before
                    // the matrix step; for 0xFF336699 that gives red 0x33 (51), green 0x66 (102)
                    // and blue 0x99 (153).
                    int blue = defaultColorTheme & 0xFF;
                    double linearRed = ColorConversions.linearize((0xFF0000 & defaultColorTheme) >> 16);
                    double linearGreen = ColorConversions.linearize((0xFF00 & defaultColorTheme) >> 8);
                    double linearBlue = ColorConversions.linearize(blue);
                    // Linear RGB is mixed into x, y and z using the standard sRGB coefficients; y
                    // uses the 0.2126, 0.7152 and 0.0722 luminance weights.
                    double x = 0.18051042 * linearBlue + (0.35762064 * linearGreen + 0.41233895 * linearRed);
                    double y = 0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed);
                    double z = linearBlue * 0.95034478 + (linearGreen * 0.11916382 + linearRed * 0.01932141);
                    // The xyzTransform rows map x, y and z to three cone-like signals, which the
                    // viewing conditions' rgbFactors then scale per channel.
                    double[][] matrix = ColorSpaceMatrices.xyzTransform;
                    double[] row0 = matrix[0];
                    double coneRed = row0[2] * z + (row0[1] * y + row0[0] * x);
                    double[] row1 = matrix[1];
                    double coneGreen = row1[2] * z + (row1[1] * y + row1[0] * x);
                    double[] row2 = matrix[2];
                    double coneBlue = z * row2[2] + (y * row2[1] + x * row2[0]);
                    double[] rgbFactors = conditions.rgbFactors;
                    double adaptedRed = rgbFactors[0] * coneRed;
                    double adaptedGreen = rgbFactors[1] * coneGreen;
                    double adaptedBlue = rgbFactors[2] * coneBlue;
                    double adaptationLevel = conditions.adaptationLevel;
                    // Each adapted signal is compressed by its magnitude, and signum restores the
                    // sign afterwards, so a negative input stays negative instead of becoming NaN
                    // from pow on a negative base.
                    double redPow = Math.pow(Math.abs(adaptedRed) * adaptationLevel / 100.0, 0.42);
                    double greenPow = Math.pow(Math.abs(adaptedGreen) * adaptationLevel / 100.0, 0.42);
                    double bluePow = Math.pow(Math.abs(adaptedBlue) * adaptationLevel / 100.0, 0.42);
                    double redResponse = Math.signum(adaptedRed) * 400.0 * redPow / (redPow + 27.13);
                    double greenResponse = Math.signum(adaptedGreen) * 400.0 * greenPow / (greenPow + 27.13);
                    double blueResponse = Math.signum(adaptedBlue) * 400.0 * bluePow / (bluePow + 27.13);
                    // The angle between these two opponent axes gives the hue, and their length
                    // feeds chroma.
                    double opponentA = (-12.0 * greenResponse + redResponse * 11.0 + blueResponse) / 11.0;
                    double opponentB = (redResponse + greenResponse - blueResponse * 2.0) / 9.0;
                    double greenScaled = greenResponse * 20.0;
                    double denominator =
                            ColorMath.mulAddDivide(blueResponse, 21.0, redResponse * 20.0 + greenScaled, 20.0);
                    double achromatic = (redResponse * 40.0 + greenScaled + blueResponse) / 20.0;
                    double atan2 = Math.atan2(opponentB, opponentA);
                    double degrees = Math.toDegrees(atan2);
                    // atan2 returns -180 to 180 degrees, so a result of -90 becomes 270 here, and
                    // the upper branch keeps the hue within [0, 360).
                    if (degrees < 0.0) {
                        degrees += 360.0;
                    } else if (degrees >= 360.0) {
                        degrees -= 360.0;
                    }
                    double radians = Math.toRadians(degrees);
                    double scaledAchromatic = achromatic * conditions.achromaticScale;
                    double achromaticWhite = conditions.achromaticWhite;
                    double baseExponent = conditions.baseExponent;
                    double surroundExponent = conditions.surroundExponent;
                    // Lightness comes from the scaled achromatic response relative to
                    // achromaticWhite, raised to baseExponent times surroundExponent.
                    double lightness =
                            Math.pow(scaledAchromatic / achromaticWhite, baseExponent * surroundExponent)
                                    * 100.0 / 100.0;
                    Math.sqrt(lightness);
                    double whitePlusFour = achromaticWhite + 4.0;
                    // Hues below 20.14 degrees are shifted up a full turn before the cosine, so 10
                    // degrees is evaluated as 370. The factor is then scaled by surroundFactor and
                    // chromaScale.
                    double eccentricity =
                            (Math.cos(Math.toRadians(degrees < 20.14 ? degrees + 360.0 : degrees) + 2.0)
                                    + 3.8) * 0.25 * 3846.153846153846
                                    * conditions.surroundFactor * conditions.chromaScale;
                    // Chroma starts from the opponent vector length, scaled by eccentricity and
                    // divided by the response sum plus 0.305. It is then raised to 0.9, weighted
                    // by the background term and multiplied by the square root of lightness.
                    double hypot = Math.hypot(opponentA, opponentB) * eccentricity / (denominator + 0.305);
                    double pow2 =
                            Math.pow(1.64 - Math.pow(0.29, conditions.backgroundExponent), 0.73);
                    double alpha = Math.pow(hypot, 0.9) * pow2;
                    double chroma = Math.sqrt(lightness) * alpha;
                    double colorfulness = conditions.adaptationRoot * chroma;
                    Math.sqrt(alpha * surroundExponent / whitePlusFour);
                    Math.log1p(colorfulness * 0.0228);
                    Math.cos(radians);
                    Math.sin(radians);
                    double relativeLuminance =
                            ColorConversions.multiply(
                                    new double[]{
                                            ColorConversions.linearize(
                                                    (defaultColorTheme
                                                                    >> 16)
                                                            & 255),
                                            ColorConversions.linearize(
                                                    (defaultColorTheme
                                                                    >> 8)
                                                            & 255),
                                            ColorConversions.linearize(blue)
                                    },
                                    ColorConversions.rgbToXyz)[1]
                                    / 100.0;
                    if (!(relativeLuminance <= 0.008856451679035631)) {
                        Math.pow(relativeLuminance, 0.3333333333333333);
                    }
                    // Chroma is floored at 48, so a dull wallpaper with chroma 30 still yields a
                    // 48-chroma accent, while a wallpaper at 60 keeps 60.
                    double maxChroma = Math.max(48.0, chroma);
                    HctColor colorAt0A =
                            new HctColor(
                                            degrees, maxChroma);
                    HctColor.create(degrees, 16.0);
                    HctColor.create(60.0 + degrees, 24.0);
                    HctColor.create(degrees, 4.0);
                    HctColor hctColor5 =
                            new HctColor(degrees, 8.0);
                    HctColor.create(25.0, 84.0);
                    // Only colorAt0A and hctColor5 reach the host. Both share the wallpaper hue;
                    // the first is converted with 88 and the second with 22.
                    Launcher.getColorAdapterHost(launcher)
                            .updateColorAdapter(
                                    colorAt0A.toInt(88),
                                    hctColor5.toInt(22));
                } catch (Exception unused) {
                }
                return;
            }
            default:
                // Binds the list stashed in mTmpAppsList, then nulls the field so the launcher no
                // longer holds that list after binding.
                launcher.bindAllApplications(launcher.mTmpAppsList);
                launcher.mTmpAppsList = null;
        }
    }
}
