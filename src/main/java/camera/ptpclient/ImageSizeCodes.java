package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;

/**
 * Maps between {@link ImageSize} enum values and their resolution strings of the form
 * {@code "<width>x<height>"}.
 */
public class ImageSizeCodes {
    /**
     * Converts a resolution string to the corresponding {@link ImageSize} enum constant.
     * Returns {@link ImageSize#UNKNOWN} for unrecognized strings.
     */
    public static ImageSize fromSizeString(String size) {
        // Matching is exact and case-sensitive; a null size throws NullPointerException from the
        // switch. Each case here must mirror one in toSizeString, e.g. "8256x5504" gives SIZE_FX_L
        // and back.
        switch (size) {
            case "5392x3592":
                return ImageSize.SIZE_DX_L;
            case "2752x2752":
                return ImageSize.SIZE_1_1_S;
            case "4128x2320":
                return ImageSize.SIZE_16_9_S;
            case "4128x2752":
                return ImageSize.SIZE_FX_S;
            case "4128x4128":
                return ImageSize.SIZE_1_1_M;
            case "2688x1792":
                return ImageSize.SIZE_DX_S;
            case "8256x4640":
                return ImageSize.SIZE_16_9_L;
            case "8256x5504":
                return ImageSize.SIZE_FX_L;
            case "6192x3480":
                return ImageSize.SIZE_16_9_M;
            case "6192x4128":
                return ImageSize.SIZE_FX_M;
            case "4032x2688":
                return ImageSize.SIZE_DX_M;
            case "5504x5504":
                return ImageSize.SIZE_1_1_L;
            // Any unmatched string, including "UNKNOWN" from toSizeString, maps to UNKNOWN, so
            // that round trip holds too.
            default:
                return ImageSize.UNKNOWN;
        }
    }

    /**
     * Converts an {@link ImageSize} enum constant to its resolution string.
     * Returns {@code "UNKNOWN"} for unrecognized values.
     */
    public static String toSizeString(ImageSize size) {
        // A null size throws NullPointerException. Any constant without a case, including UNKNOWN,
        // yields "UNKNOWN".
        switch (size) {
            case SIZE_FX_L:
                return "8256x5504";
            case SIZE_FX_M:
                return "6192x4128";
            case SIZE_FX_S:
                return "4128x2752";
            case SIZE_DX_L:
                return "5392x3592";
            case SIZE_DX_M:
                return "4032x2688";
            case SIZE_DX_S:
                return "2688x1792";
            case SIZE_1_1_L:
                return "5504x5504";
            case SIZE_1_1_M:
                return "4128x4128";
            case SIZE_1_1_S:
                return "2752x2752";
            case SIZE_16_9_L:
                return "8256x4640";
            case SIZE_16_9_M:
                return "6192x3480";
            case SIZE_16_9_S:
                return "4128x2320";
            default:
                return "UNKNOWN";
        }
    }
}
