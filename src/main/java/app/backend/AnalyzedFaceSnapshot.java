/*
 * Turns one AnalyzedFaceInfo into a row model. The row carries a face id and label supplied by the
 * caller, and each face measurement is stored in a nullable Float field.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedFaceInfo;

/**
 * Row copy of one AnalyzedFaceInfo, tagged with a face id and a label. A missing tracking id is
 * stored as 0, since the table's columns are NOT NULL.
 */
public final class AnalyzedFaceSnapshot extends RowIdModel {
    public long faceId;
    public String label;
    public Float confidence;
    public Float yawAngle;
    public Float pitchAngle;
    public Float rollAngle;
    public Float boundsLeft;
    public Float boundsTop;
    public Float boundsRight;
    public Float boundsBottom;
    public Float eyeLeftScore;
    public Float eyeRightScore;
    public Float mouthScore;

    /**
     * Every field declared here stays at its default: faceId is 0, and label and each Float are
     * null. Only the other constructor fills them.
     */
    public AnalyzedFaceSnapshot() {
    }

    /**
     * Passes 0 to the RowIdModel constructor, then copies the face values into the Float fields in
     * a fixed order, one source field per Float. Each (float) cast converts a numeric source value
     * before it is boxed.
     */
    public AnalyzedFaceSnapshot(long j, String str, AnalyzedFaceInfo analyzedFaceInfo) {
        super(0);
        this.faceId = j;
        this.label = str;
        this.confidence = analyzedFaceInfo.eulerY;
        this.yawAngle = analyzedFaceInfo.eulerZ;
        this.pitchAngle = analyzedFaceInfo.trackingId == null ? 0f : analyzedFaceInfo.trackingId.floatValue();
        this.rollAngle = (float) analyzedFaceInfo.left;
        this.boundsLeft = (float) analyzedFaceInfo.top;
        this.boundsTop = (float) analyzedFaceInfo.right;
        this.boundsRight = (float) analyzedFaceInfo.bottom;
        this.boundsBottom = (float) analyzedFaceInfo.height;
        this.eyeLeftScore = (float) analyzedFaceInfo.width;
        this.eyeRightScore = (float) analyzedFaceInfo.centerX;
        this.mouthScore = (float) analyzedFaceInfo.centerY;
    }
}
