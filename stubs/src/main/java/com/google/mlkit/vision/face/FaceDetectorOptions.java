package com.google.mlkit.vision.face;

/** Stand-in for ML Kit's face detector options (ML Kit is not served); the stand-in reads none. */
public final class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private FaceDetectorOptions() {
    }

    public static final class Builder {
        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder enableTracking() {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
