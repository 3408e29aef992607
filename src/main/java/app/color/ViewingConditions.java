/*
 * Holds the precomputed viewing-condition parameters for CAM16-style colour conversion and builds
 * one DEFAULT instance in a static block. The block reads ColorSpace's whitePoint,
 * midGrayLuminance and XYZ_TO_CAM16RGB once, when this class is initialised, and converts the
 * white point into the RGB space that matrix defines. From it the block derives the degree of
 * adaptation, the luminance-level factor, the background factors and the achromatic white
 * response, and it passes them to the constructor.
 */
package app.color;

import app.colorspace.ColorSpace;

public final class ViewingConditions {

    public static final ViewingConditions DEFAULT;

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    /**
     * The constructor stores rgbD without copying, so any change to the array shows through every
     * holder of it.
     */
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    public ViewingConditions(
            float n,
            float aw,
            float nbb,
            float ncb,
            float c,
            float nc,
            float[] rgbD,
            float fl,
            float flRoot,
            float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    // Default conditions: average surround, adapting luminance derived from mid-grey.
    static {
        float[] white_point = ColorSpace.whitePoint;
        float l = ColorSpace.midGrayLuminance();
        // The mid-grey luminance is scaled by 63.66197723675813 / 100 to give the adapting
        // luminance used below.
        float adapting_luminance = (float) (l * 63.66197723675813 / 100.0);
        float[][] xyz_to_rgb = ColorSpace.XYZ_TO_CAM16RGB;
        float r_x = white_point[0] * xyz_to_rgb[0][0] + white_point[1] * xyz_to_rgb[0][1] + white_point[2] * xyz_to_rgb[0][2];
        float g_x = white_point[0] * xyz_to_rgb[1][0] + white_point[1] * xyz_to_rgb[1][1] + white_point[2] * xyz_to_rgb[1][2];
        float b_x = white_point[0] * xyz_to_rgb[2][0] + white_point[1] * xyz_to_rgb[2][1] + white_point[2] * xyz_to_rgb[2][2];

        // The condition compares two constants and is always true, so c is always 0.69.
        float c = 1.0f >= 0.9 ? 0.69f : 0.655f;
        float nc = 1.0f;
        // d falls as adapting luminance drops and is then clamped to the range 0 to 1.
        float d = (1.0f - (float) Math.exp((-adapting_luminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        if (d > 1.0) {
            d = 1.0f;
        } else if (d < 0.0) {
            d = 0.0f;
        }
        // Each channel factor blends 100 / white channel with 1 by d. For example, with d = 0.5
        // and r_x = 95, the factor is 100/95 × 0.5 + 0.5 ≈ 1.026.
        float[] rgb_d = {
                100.0f / r_x * d + 1.0f - d,
                100.0f / g_x * d + 1.0f - d,
                100.0f / b_x * d + 1.0f - d,
        };
        // k = 1 / (5L + 1) weights fl between the linear term and the cube-root term.
        float k = 1.0f / (5.0f * adapting_luminance + 1.0f);
        float k4 = k * k * k * k;
        float fl =
                k4 * adapting_luminance + 0.1f * (1.0f - k4) * (1.0f - k4) * (float) Math.cbrt(adapting_luminance * 5.0);
        float n = ColorSpace.midGrayLuminance() / white_point[1];
        float z = (float) Math.sqrt(n) + 1.48f;
        // With n = 0.2, 0.2^0.2 ≈ 0.7248, so nbb ≈ 1.0003, and z = √0.2 + 1.48 ≈ 1.927.
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgb_a = {
                (float) Math.pow(rgb_d[0] * fl * r_x / 100.0, 0.42),
                (float) Math.pow(rgb_d[1] * fl * g_x / 100.0, 0.42),
                (float) Math.pow(rgb_d[2] * fl * b_x / 100.0, 0.42),
        };
        float[] rgb_a_factors = {
                400.0f * rgb_a[0] / (rgb_a[0] + 27.13f),
                400.0f * rgb_a[1] / (rgb_a[1] + 27.13f),
                400.0f * rgb_a[2] / (rgb_a[2] + 27.13f),
        };
        // The white's adapted channel responses are weighted 2 : 1 : 0.05 and scaled by nbb to
        // give aw.
        float aw = (2.0f * rgb_a_factors[0] + rgb_a_factors[1] + 0.05f * rgb_a_factors[2]) * nbb;

        // nbb is passed for both nbb and ncb, and flRoot is fl to the power 0.25, computed once
        // here.
        DEFAULT = new ViewingConditions(
                n,
                aw,
                nbb,
                nbb,
                c,
                nc,
                rgb_d,
                fl,
                (float) Math.pow(fl, 0.25),
                z);
    }
}
