package com.google.mlkit.vision.label.defaults;

/** Stand-in for ML Kit's default labeler options (ML Kit is not served): the confidence threshold. */
public final class ImageLabelerOptions {
    public static final ImageLabelerOptions DEFAULT_OPTIONS = new Builder().build();

    private final float confidenceThreshold;

    private ImageLabelerOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public static final class Builder {
        private float confidenceThreshold = 0.5f;

        /**
         * Any value is kept here, while ML Kit rejects a threshold outside 0 to 1.
         */
        public Builder setConfidenceThreshold(float confidenceThreshold) {
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        public ImageLabelerOptions build() {
            return new ImageLabelerOptions(confidenceThreshold);
        }
    }
}
