package com.google.android.gms.internal.mlkit_vision_face_bundled;

/**
 * The app's own rounding helpers, which the minifier merged into a class of this package.
 */
public final class B_2 {
    private B_2() {
    }

    /** Rounds to the nearest whole number. */
    public static long a(double value) {
        return Math.round(value);
    }

    /** Floors to one decimal, e.g. 12.37 gives 12.3; the product stays a float, so 1.3 gives 1.3. */
    public static float b(float value) {
        return (float) (Math.floor(value * 10.0f) / 10.0);
    }

    /** Rounds to the nearest whole number. */
    public static long c(double value) {
        return Math.round(value);
    }
}
