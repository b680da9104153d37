/*
 * Holds one analysed-image query row: the image id, eye-open and focus confidences, a rectangle
 * given by its edges, height and centre, and the image orientation. As a BaseQueryModel it carries
 * a query result, and toString renders all fields on one line.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;

public final class AnalyzedImageRecord extends BaseQueryModel {
    public Float focusConfidence;
    public long imageId;
    public Float rectBottom;
    public Float rectHeight;
    public Float rectLeft;
    public Float rectRight;
    public Float rectTop;
    public ImageAnalyzeOrientType imageOrientation;

    public Float eyeOpenConfidence;
    public Float rectCenterX;
    public Float rectCenterY;

    /**
     * Values are placed in the same order as the placeholders; imageOrientation is read through
     * name(), so it must be non-null when this runs.
     */
    @Override
    public String toString() {
        Object[] args = new Object[]{
                this.imageId, this.eyeOpenConfidence, this.rectLeft, this.rectTop,
                this.rectRight, this.rectBottom, this.rectHeight, this.rectCenterX,
                this.rectCenterY, this.focusConfidence, this.imageOrientation.name()};
        return FormatUtils.formatMessage(
                "{ imageId=%d, eyeOpenConfidence=%f, rectLeft=%f, rectTop=%f, rectRight=%f, rectBottom=%f, rectHeight=%f, rectCenterX=%f, rectCenterY=%f, focusConfidence=%f,\u3000imageOrientation:%s }",
                args);
    }
}
