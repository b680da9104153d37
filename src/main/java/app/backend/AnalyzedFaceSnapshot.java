package app.backend;

import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedFaceInfo;

/**
 * Row copy of one AnalyzedFaceInfo, tagged with a face id and a label. The Float fields are copied
 * as they are, so null values stay null.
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
     * Leaves faceId at 0 and every other field null.
     */
    public AnalyzedFaceSnapshot() {
    }

    public AnalyzedFaceSnapshot(long j, String str, AnalyzedFaceInfo analyzedFaceInfo) {
        // analyzedFaceInfo must be non-null because every field is read from it.
        super(0);
        this.faceId = j;
        this.label = str;
        this.confidence = analyzedFaceInfo.confidence;
        this.yawAngle = analyzedFaceInfo.yawAngle;
        this.pitchAngle = analyzedFaceInfo.pitchAngle;
        this.rollAngle = analyzedFaceInfo.rollAngle;
        this.boundsLeft = analyzedFaceInfo.boundsLeft;
        this.boundsTop = analyzedFaceInfo.boundsTop;
        this.boundsRight = analyzedFaceInfo.boundsRight;
        this.boundsBottom = analyzedFaceInfo.boundsBottom;
        this.eyeLeftScore = analyzedFaceInfo.eyeLeftScore;
        this.eyeRightScore = analyzedFaceInfo.eyeRightScore;
        this.mouthScore = analyzedFaceInfo.mouthScore;
    }
}
