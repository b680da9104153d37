/*
 * Maps one database cursor row onto an AnalyzedImageRecord for the DBFlow query model adapter.
 * Each column is looked up by name. A column missing from the result set (index -1) or holding SQL
 * NULL leaves the field at a default instead of failing, so queries that select only some columns
 * still load. The image id defaults to 0 and every other field to null; floats are read as boxed
 * values and the orientation is rebuilt from its stored enum name. newInstance supplies the blank
 * record that the framework fills.
 */
package app.backend;

import android.database.Cursor;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

/**
 * Basic accessor for analyzed image records.
 */
public final class ImageAnalyzeResultAdapter extends QueryModelAdapter {

    public ImageAnalyzeResultAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class getModelClass() {
        // Tells the framework which model type this adapter loads and creates.
        return AnalyzedImageRecord.class;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        // The cast requires the model to be an AnalyzedImageRecord, as newInstance supplies; any
        // other Model throws ClassCastException.
        AnalyzedImageRecord analyzedImageRecord = (AnalyzedImageRecord) model;
        int index_imageId = cursor.getColumnIndex("imageId");
        // The order of the checks matters: isNull is reached only with a valid index, because the
        // || short-circuits when the index is -1. For example, a query that selects only imageId
        // gets -1 for "eyeOpenConfidence", so that field is set to null without the cursor being
        // read.
        if (index_imageId == -1 || cursor.isNull(index_imageId)) {
            // imageId is the only field with a primitive fallback, 0L, rather than null.
            analyzedImageRecord.imageId = 0L;
        } else {
            analyzedImageRecord.imageId = cursor.getLong(index_imageId);
        }

        // Same absent-or-null pattern as imageId, but the fallback is null, so a missing
        // confidence stays distinguishable from a 0.0 reading.
        int index_eyeOpenConfidence = cursor.getColumnIndex("eyeOpenConfidence");
        if (index_eyeOpenConfidence == -1 || cursor.isNull(index_eyeOpenConfidence)) {
            analyzedImageRecord.eyeOpenConfidence = null;
        } else {
            analyzedImageRecord.eyeOpenConfidence = cursor.getFloat(index_eyeOpenConfidence);
        }

        // The rectangle edges, height and centre below are each read independently; nothing checks
        // that, for example, rectLeft, rectRight and rectCenterX agree with each other.
        int index_rectLeft = cursor.getColumnIndex("rectLeft");
        if (index_rectLeft == -1 || cursor.isNull(index_rectLeft)) {
            analyzedImageRecord.rectLeft = null;
        } else {
            analyzedImageRecord.rectLeft = cursor.getFloat(index_rectLeft);
        }

        int index_rectTop = cursor.getColumnIndex("rectTop");
        if (index_rectTop == -1 || cursor.isNull(index_rectTop)) {
            analyzedImageRecord.rectTop = null;
        } else {
            analyzedImageRecord.rectTop = cursor.getFloat(index_rectTop);
        }

        int index_rectRight = cursor.getColumnIndex("rectRight");
        if (index_rectRight == -1 || cursor.isNull(index_rectRight)) {
            analyzedImageRecord.rectRight = null;
        } else {
            analyzedImageRecord.rectRight = cursor.getFloat(index_rectRight);
        }

        int index_rectBottom = cursor.getColumnIndex("rectBottom");
        if (index_rectBottom == -1 || cursor.isNull(index_rectBottom)) {
            analyzedImageRecord.rectBottom = null;
        } else {
            analyzedImageRecord.rectBottom = cursor.getFloat(index_rectBottom);
        }

        int index_rectHeight = cursor.getColumnIndex("rectHeight");
        if (index_rectHeight == -1 || cursor.isNull(index_rectHeight)) {
            analyzedImageRecord.rectHeight = null;
        } else {
            analyzedImageRecord.rectHeight = cursor.getFloat(index_rectHeight);
        }

        int index_rectCenterX = cursor.getColumnIndex("rectCenterX");
        if (index_rectCenterX == -1 || cursor.isNull(index_rectCenterX)) {
            analyzedImageRecord.rectCenterX = null;
        } else {
            analyzedImageRecord.rectCenterX = cursor.getFloat(index_rectCenterX);
        }

        int index_rectCenterY = cursor.getColumnIndex("rectCenterY");
        if (index_rectCenterY == -1 || cursor.isNull(index_rectCenterY)) {
            analyzedImageRecord.rectCenterY = null;
        } else {
            analyzedImageRecord.rectCenterY = cursor.getFloat(index_rectCenterY);
        }

        int index_focusConfidence = cursor.getColumnIndex("focusConfidence");
        if (index_focusConfidence == -1 || cursor.isNull(index_focusConfidence)) {
            analyzedImageRecord.focusConfidence = null;
        } else {
            analyzedImageRecord.focusConfidence = cursor.getFloat(index_focusConfidence);
        }

        int index_imageOrientation = cursor.getColumnIndex("imageOrientation");
        if (index_imageOrientation == -1 || cursor.isNull(index_imageOrientation)) {
            analyzedImageRecord.imageOrientation = null;
        } else {
            // valueOf needs the stored text to match a constant name exactly, including case; any
            // other non-null text makes this method throw IllegalArgumentException.
            analyzedImageRecord.imageOrientation = ImageAnalyzeOrientType.valueOf(cursor.getString(index_imageOrientation));
        }
    }

    @Override
    public final Model newInstance() {
        // Returns a fresh record with all fields at Java defaults, which loadFromCursor then
        // fills.
        return new AnalyzedImageRecord();
    }

}
