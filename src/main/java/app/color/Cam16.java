/*
 * Converts colors between packed ARGB integers and the CAM16 appearance model. fromInt turns the
 * sRGB channels into XYZ and then into cone responses, compresses those with the viewing
 * conditions' adaptation values, and derives hue, lightness J and chroma. fromJch builds the same
 * object straight from J, chroma and hue. Both factories also compute J*, a* and b*, and both
 * always use ViewingConditions.DEFAULT. toInt takes the conditions as an argument and runs the
 * steps in reverse, from J and chroma back through cone responses and XYZ to ARGB.
 */
package app.color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import app.colorspace.ColorSpace;

/**
 * A color in the CAM16 color appearance model: hue, chroma and lightness (J), together with
 * its J*, a* and b* coordinates.
 */
public final class Cam16 {

    /**
     * Hue is an angle in the range [0, 360) degrees. It is the dimension of *which* chromatic color
     * is presented, in contrast to colorfulness (intensity of the color). Examples of hues include
     * red, orange, yellow, green, etc.
     */
    public final float hue;

    /**
     * Chroma C, computed as alpha * sqrt(J / 100). toInt treats 0 as achromatic and skips the
     * division by sqrt(lightness / 100).
     */
    public final float chroma;

    /**
     * The J* coordinate, derived from the lightness.
     */
    public final float jStar;

    /**
     * The a* coordinate.
     */
    public final float aStar;

    /**
     * The b* coordinate.
     */
    public final float bStar;

    /**
     * Lightness is the brightness of a color relative to a reference. A high value is a light color,
     * a low value is a dark one.
     */
    public final float lightness;

    /**
     * The parameter order is hue, chroma, lightness, then J*, a*, b*. This differs from the field
     * declaration order, so callers must pass lightness third.
     */
    public Cam16(float hue, float chroma, float lightness, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Converts an ARGB color under the default viewing conditions.
     */
    public static Cam16 fromInt(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        /*
         * Transform ARGB int to XYZ
         */
        float red = ColorSpace.linearize(Color.red(argb));
        float green = ColorSpace.linearize(Color.green(argb));
        float blue = ColorSpace.linearize(Color.blue(argb));
        float[][] matrix = ColorSpace.SRGB_TO_XYZ;
        float rT = red * matrix[0][0] + green * matrix[0][1] + blue * matrix[0][2];
        float gT = red * matrix[1][0] + green * matrix[1][1] + blue * matrix[1][2];
        float bT = red * matrix[2][0] + green * matrix[2][1] + blue * matrix[2][2];
        float[] xyz = new float[]{rT, gT, bT};

        /*
         * Transform XYZ to 'cone'/'rgb' responses
         */
        float[][] matrix2 = ColorSpace.XYZ_TO_CAM16RGB;
        float rD = xyz[0] * matrix2[0][0] + xyz[1] * matrix2[0][1] + xyz[2] * matrix2[0][2];
        float gD = xyz[0] * matrix2[1][0] + xyz[1] * matrix2[1][1] + xyz[2] * matrix2[1][2];
        float bD = xyz[0] * matrix2[2][0] + xyz[1] * matrix2[2][1] + xyz[2] * matrix2[2][2];

        // Math.abs keeps pow from returning NaN for a negative response. The sign is restored by
        // Math.signum in the next step.
        float rAF = (float) Math.pow(viewingConditions.fl * Math.abs(viewingConditions.rgbD[0] * rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(viewingConditions.fl * Math.abs(viewingConditions.rgbD[1] * gD) / 100.0, 0.42);
        float bAF =
                (float) Math.pow(viewingConditions.fl * Math.abs(viewingConditions.rgbD[2] * bD) / 100.0, 0.42);
        float[] rgbAFactors = new float[]{
                (Math.signum(viewingConditions.rgbD[0] * rD) * 400.0f * rAF) / (rAF + 27.13f),
                (Math.signum(viewingConditions.rgbD[1] * gD) * 400.0f * gAF) / (gAF + 27.13f),
                (Math.signum(viewingConditions.rgbD[2] * bD) * 400.0f * bAF) / (bAF + 27.13f)
        };
        // a and b are the opponent components whose angle gives the hue. u and p2 are weighted
        // sums used below for chroma and for the achromatic response ac.
        float a =
                (float) (rgbAFactors[1] * -12.0 + rgbAFactors[0] * 11.0 + (double) rgbAFactors[2]) / 11.0f;
        float b =
                (float) (rgbAFactors[0] + rgbAFactors[1] - rgbAFactors[2] * 2.0) / 9.0f;
        float u =
                (20.0f * rgbAFactors[0] + 20.0f * rgbAFactors[1] + 21.0f * rgbAFactors[2]) / 20.0f;
        float p2 =
                (40.0f * rgbAFactors[0] + 20.0f * rgbAFactors[1] + rgbAFactors[2]) / 20.0f;
        // After conversion the angle lies in [-180, 180] degrees. For example, a = 0 and b = -1
        // give -90, which is wrapped to 270, keeping hue in [0, 360).
        float radians = (float) Math.atan2(b, a);
        float degrees = radians * 180.0f / (float) Math.PI;
        if (degrees < 0.0f) {
            degrees += 360.0f;
        } else if (degrees >= 360.0f) {
            degrees -= 360.0f;
        }
        float hue = degrees;
        float hueRadians = degrees * (float) Math.PI / 180.0f;

        float ac = p2 * viewingConditions.nbb;
        // J is 100 when ac equals the white's achromatic response aw. toInt inverts this same
        // formula.
        float J = 100.0f * (float) Math.pow(ac / viewingConditions.aw, viewingConditions.c * viewingConditions.z);

        float hueprime = (((hue < 20.14) ? hue + 360f : hue));
        float eHue = 0.25f * (float) (Math.cos(hueprime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.ncb * viewingConditions.nc;
        // t grows with the length sqrt(a² + b²) of the opponent vector. A gray with a = b = 0
        // gives t = 0, so alpha and chroma are also 0.
        float t = (p1 * (float) Math.sqrt(a * a + b * b)) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);

        float C = alpha * (float) Math.sqrt(J / 100.0);
        float M = C * viewingConditions.flRoot;
        // For example, J = 100 gives 1.7 * 100 / (0.7 + 1) = 100, and J = 0 gives 0.
        float jstar = 1.7f * J / (0.007f * J + 1.0f);
        // M* is a log compression of M = C * flRoot. Chroma 0 gives M* = log(1) * 43.86 = 0, so a*
        // = b* = 0.
        float mstar = (float) Math.log(M * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(hue, C, J, jstar, astar, bstar);
    }

    /**
     * @param j lightness (J)
     * @param c chroma
     * @param h hue in degrees
     */
    public static Cam16 fromJch(float j, float c, float h) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Only J*, a* and b* are derived here. Hue, chroma and lightness are stored as given, with
        // no wrapping of h and no range checks.
        float m = c * viewingConditions.flRoot;
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        float hueRadians = h * (float) Math.PI / 180.0f;
        float jstar = 1.7f * j / (0.007f * j + 1.0f);
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(h, c, j, jstar, astar, bstar);
    }

    /**
     * Converts this color to ARGB under the given viewing conditions.
     */
    public final int toInt(ViewingConditions viewingConditions) {
        // When chroma or lightness is 0, alpha is forced to 0. This avoids dividing by sqrt(0)
        // when lightness is 0, and t then also becomes 0.
        float alpha = (chroma == 0.0 || lightness == 0.0) ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.0 / 0.9);
        float hueRadians = hue * (float) Math.PI / 180.0f;
        float eHue = 0.25f * (float) (Math.cos(hueRadians + 2.0) + 3.8);
        // Inverts J = 100 * (ac / aw)^(c * z). For example, lightness 100 gives ac = aw.
        float ac = viewingConditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.ncb * viewingConditions.nc;
        float p2 = (ac / viewingConditions.nbb);

        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the length of the (a, b) vector, solved from t, p1 and p2. With t = 0 it is 0,
        // so a = b = 0 and all three channel factors equal 460 * p2 / 1403.
        float gamma = (23.0f * (p2 + 0.305f) * t) / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rAFactor = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gAFactor = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bAFactor = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;
        // This inverts the forward compression x -> 400x / (x + 27.13). Math.max(0, ...) clamps
        // the case |aFactor| > 400, where the denominator turns negative, to a zero response.
        float rFactor =
                (float)
                        Math.max(
                                0,
                                (27.13 * Math.abs(rAFactor)) / (400.0 - Math.abs(rAFactor)));
        float rS = Math.signum(rAFactor) * (100.0f / viewingConditions.fl) * (float) Math.pow(rFactor, 1.0 / 0.42);
        float gFactor =
                (float)
                        Math.max(
                                0,
                                (27.13 * Math.abs(gAFactor)) / (400.0 - Math.abs(gAFactor)));
        float gS = Math.signum(gAFactor) * (100.0f / viewingConditions.fl) * (float) Math.pow(gFactor, 1.0 / 0.42);
        float bFactor =
                (float)
                        Math.max(
                                0,
                                (27.13 * Math.abs(bAFactor)) / (400.0 - Math.abs(bAFactor)));
        float bS = Math.signum(bAFactor) * (100.0f / viewingConditions.fl) * (float) Math.pow(bFactor, 1.0 / 0.42);
        // Dividing by rgbD undoes the per-channel multiplication that fromInt applies.
        float rD = rS / viewingConditions.rgbD[0];
        float gD = gS / viewingConditions.rgbD[1];
        float bD = bS / viewingConditions.rgbD[2];

        /*
         *  Transform 'cone'/'rgb' responses to XYZ
         */
        float[][] matrix = ColorSpace.CAM16RGB_TO_XYZ;
        float rT = rD * matrix[0][0] + gD * matrix[0][1] + bD * matrix[0][2];
        float gT = rD * matrix[1][0] + gD * matrix[1][1] + bD * matrix[1][2];
        float bT = rD * matrix[2][0] + gD * matrix[2][1] + bD * matrix[2][2];
        /*
         * Transform XYZ to ARGB int
         */
        return ColorUtils.XYZToColor(rT, gT, bT);
    }
}
