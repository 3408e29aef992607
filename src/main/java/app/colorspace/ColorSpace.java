package app.colorspace;

/**
 * Standard sRGB, CIE XYZ and CAM16 constants used by the colour appearance code. XYZ values are
 * scaled so that the white point has Y = 100.
 */
public final class ColorSpace {

    /** sRGB (linear, 0..100) to XYZ under D65. */
    public static final float[][] SRGB_TO_XYZ = {
            {0.4124564f, 0.3575761f, 0.1804375f},
            {0.2126729f, 0.7151522f, 0.0721750f},
            {0.0193339f, 0.1191920f, 0.9503041f},
    };

    /** XYZ to the CAM16 cone responses (the M16 matrix). */
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    /** The inverse of XYZ_TO_CAM16RGB. */
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678f, -1.0112546f, 0.1491868f},
            {0.3875265f, 0.6214474f, -0.0089740f},
            {-0.0158415f, -0.0341229f, 1.0499644f},
    };

    /** D65 white point. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    private ColorSpace() {
    }

    /**
     * Converts an sRGB component (0..255) to its linear value, scaled to 0..100.
     */
    public static float linearize(int rgbComponent) {
        float normalized = rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4) * 100.0f;
    }

    /**
     * The luminance Y (0..100) of a mid grey, L* = 50.
     */
    public static float midGrayLuminance() {
        float fy = (50.0f + 16.0f) / 116.0f;
        float fy3 = fy * fy * fy;
        // CIE L* inverse: below epsilon (216/24389) the curve is linear with slope kappa (24389/27).
        float y = fy3 > 216.0f / 24389.0f ? fy3 : (116.0f * fy - 16.0f) / (24389.0f / 27.0f);
        return y * 100.0f;
    }
}
