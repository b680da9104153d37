/*
 * Holds three values cast from fields b, c and d of an h object; a mismatched type throws
 * ClassCastException.
 */
package app.registry;

public final class DetectionResult {
    public final DetectorOptions options;
    public final Integer faceId;
    public final FaceBounds bounds;

    public DetectionResult(io.realm.internal.b_2 h) {
        this.options = (DetectorOptions) h.b;
        this.faceId = (Integer) h.c;
        this.bounds = (FaceBounds) h.d;
    }
}
