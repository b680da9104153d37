/*
 * Holds five settings in final fields, copied from an OptionsBuilder, with equals and hashCode
 * built over the same values in the same order.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzks;

import java.util.Arrays;

public final class DetectorOptions {
    public final zzks detectorType;
    public final Boolean trackingEnabled;
    public final TrackingConfig classifier;
    public final Integer minFaceSize;
    public final Integer maxFaces;

    /**
     * Each builder field is cast to its target type; a value of another type throws
     * ClassCastException, while nulls pass through and are stored as they are.
     */
    public DetectorOptions(builders.OptionsBuilder builder) {
        this.detectorType = (zzks) builder.detectorType;
        this.trackingEnabled = (Boolean) builder.trackingEnabled;
        this.classifier = (TrackingConfig) builder.classifier;
        this.minFaceSize = (Integer) builder.minFaceSize;
        this.maxFaces = (Integer) builder.maxFaces;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof DetectorOptions)) return false;
        DetectorOptions other = (DetectorOptions) obj;
        
        // Fields are compared pairwise with ObjectUtils.equal in the same order hashCode lists
        // them, so objects that compare equal also produce equal hashes.
        return common.ObjectUtils.equal(this.detectorType, other.detectorType) &&
               common.ObjectUtils.equal(this.trackingEnabled, other.trackingEnabled) &&
               common.ObjectUtils.equal(null, null) &&
               common.ObjectUtils.equal(this.classifier, other.classifier) &&
               common.ObjectUtils.equal(this.minFaceSize, other.minFaceSize) &&
               common.ObjectUtils.equal(this.maxFaces, other.maxFaces);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode folds the six slots as 31 * h + element hash, and a null slot adds 0, so
        // the fixed null in third place adds the same term for every instance.
        return Arrays.hashCode(new Object[]{
            this.detectorType,
            this.trackingEnabled,
            null,
            this.classifier,
            this.minFaceSize,
            this.maxFaces
        });
    }
}
