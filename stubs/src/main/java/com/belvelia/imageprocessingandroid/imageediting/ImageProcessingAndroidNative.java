package com.belvelia.imageprocessingandroid.imageediting;

import android.graphics.Bitmap;

/**
 * Stand-in for the native library ImageProcessingAndroid-Native (JNI; no build of it runs on the
 * JVM) behind Aligner's two native calls. It checks its input as the library reports it (a missing
 * or empty bitmap is ImageEmpty) and finds no tilt: rotation and shift 0, the identity transform,
 * and an output the size of the input.
 */
final class ImageProcessingAndroidNative {
    private ImageProcessingAndroidNative() {
    }

    // Status order as DebugStatus reads it: input error, vertical map, horizontal map, selected map.
    private static Integer[] status(Bitmap image) {
        boolean empty = image == null || image.getWidth() == 0 || image.getHeight() == 0;
        return empty ? new Integer[]{1, 0, 0, 0} : new Integer[]{0, 1, 1, 1};
    }

    static Aligner.AlignerResult calcRotateAndShift(Bitmap image, Aligner.Configuration configuration) {
        Integer[] status = status(image);
        return new Aligner.AlignerResult(new Float[]{0f, 0f, 0f, 0f}, status[0] == 0, status);
    }

    static Aligner.AutoAlignmentHomographyResult getHomographyMatrix(Bitmap image, Aligner.Configuration configuration, float[][] mat) {
        Integer[] status = status(image);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                mat[row][col] = row == col ? 1f : 0f;
            }
        }
        Double[] size = status[0] == 0
                ? new Double[]{(double) image.getWidth(), (double) image.getHeight()}
                : new Double[]{0d, 0d};
        return new Aligner.AutoAlignmentHomographyResult(size, new Float[]{0f, 0f}, status[0] == 0, status);
    }
}
