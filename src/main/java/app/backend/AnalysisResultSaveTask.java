/*
 * Writes one image's analysis result to the database inside the transaction reached through the
 * holder passed to execute. Each detected face becomes an AnalyzedFaceSnapshot and each image
 * label becomes an AnalyzedImageLabelRecord. Both kinds are keyed by the numeric image id from the
 * result and the string id given to the constructor. An empty face or label list still saves one
 * placeholder row of that kind, and the numeric id is returned once both groups are saved.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedFaceInfo;
import com.belvelia.sage.backend.data.entities.analyzer.AnalyzedImageLabelInfo;
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.raizlabs.android.dbflow.structure.BaseModel;
import database.DatabaseProvider;

import java.util.ArrayList;

public final class AnalysisResultSaveTask implements ResultTransformer {
    public final ListenerNotifier database;
    public final String imageId;
    public final ImageAnalyzeResult result;

    public AnalysisResultSaveTask(ListenerNotifier database2, String imageId2, ImageAnalyzeResult result2) {
        this.database = database2;
        this.imageId = imageId2;
        this.result = result2;
    }

    @Override
    public final Object execute(DbTransactionHolder holder) {
        DatabaseProvider analyzerDatabase = this.database.provider;
        // Each row gets two ids: the long comes from the result and the string from the
        // constructor, and the code never checks one against the other.
        long id = this.result.imageId;
        String str = this.imageId;
        ArrayList<AnalyzedFaceInfo> faces = this.result.analyzedFaceInfo;
        if (faces.size() != 0) {
            for (AnalyzedFaceInfo analyzedFaceInfo : faces) {
                BaseModel model = new AnalyzedFaceSnapshot(id, str, analyzedFaceInfo);
                Object table = AnalyzedFaceTable.instance;
                model.save(DbTransactionHolder.requireTransaction(holder).database);
            }
        } else {
            // When there are no faces, one row built from zeroed values and a null last field is
            // saved, so the image is not left without a face row.
            BaseModel model = new AnalyzedFaceSnapshot(id, str, new AnalyzedFaceInfo(0f, 0f, 0, 0, 0, 0, 0, 0, 0, 0, null));
            Object table = AnalyzedFaceTable.instance;
            model.save(DbTransactionHolder.requireTransaction(holder).database);
        }
        ArrayList<AnalyzedImageLabelInfo> labels = this.result.analyzedImageLabelInfo;
        if (labels.size() != 0) {
            for (AnalyzedImageLabelInfo analyzedImageLabelInfo : labels) {
                BaseModel model = new AnalyzedImageLabelRecord(id, str, analyzedImageLabelInfo);
                Object table = AnalyzedImageLabelTable.instance;
                model.save(DbTransactionHolder.requireTransaction(holder).database);
            }
        } else {
            // Labels follow the same rule: an empty list saves one row holding a
            // default-constructed label.
            BaseModel model = new AnalyzedImageLabelRecord(id, str, new AnalyzedImageLabelInfo());
            Object table = AnalyzedImageLabelTable.instance;
            model.save(DbTransactionHolder.requireTransaction(holder).database);
        }
        return Long.valueOf(this.result.imageId);
    }
}
