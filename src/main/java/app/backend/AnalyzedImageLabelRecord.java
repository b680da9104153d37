/*
 * Row model for one image's label analysis: a timestamp, a name and five nullable Float scores
 * copied from an AnalyzedImageLabelInfo.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedImageLabelInfo;

public final class AnalyzedImageLabelRecord extends RowIdModel {

    public long timestamp;

    public String name;

    public Float scoreA;

    public Float scoreB;

    public Float scoreC;

    public Float scoreD;

    public Float scoreE;

    public AnalyzedImageLabelRecord() {
    }

    public AnalyzedImageLabelRecord(long timestamp, String name, AnalyzedImageLabelInfo labelInfo) {
        super(0);
        this.timestamp = timestamp;
        this.name = name;
        // Scores A to E take the animal, vehicle, sports, flower and food confidences, in that
        // order.
        this.scoreA = labelInfo.animalConfidence;
        this.scoreB = labelInfo.vehicleConfidence;
        this.scoreC = labelInfo.sportsConfidence;
        this.scoreD = labelInfo.flowerConfidence;
        this.scoreE = labelInfo.foodConfidence;
    }
}
