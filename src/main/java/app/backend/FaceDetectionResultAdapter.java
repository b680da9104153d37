/*
 * DBFlow query-model adapter that creates EmptyQueryModel instances and walks one cursor row over
 * the face detection columns. These are the image id, the eye-open confidence, the face
 * rectangle's edges, height and centre, and the focus confidence.
 */
package app.backend;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

public final class FaceDetectionResultAdapter extends QueryModelAdapter {
    public FaceDetectionResultAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class getModelClass() {
        return EmptyQueryModel.class;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        EmptyQueryModel val = (EmptyQueryModel) model;
        // getColumnIndex returns -1 for a column absent from the result set. Together with the
        // isNull check, this keeps getLong from being called on a missing column or an SQL NULL
        // value.
        int i = cursor.getColumnIndex("imageId");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getLong(i);
            val.getClass();
        } else {
            val.getClass();
        }

        // The float columns use the same guard against absent or null columns as imageId and are
        // read with getFloat.
        i = cursor.getColumnIndex("eyeOpenConfidence");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("rectLeft");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("rectTop");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("rectRight");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("rectBottom");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        // Each read is independent, so one missing column does not stop the columns after it from
        // being read.
        i = cursor.getColumnIndex("rectHeight");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("rectCenterX");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("rectCenterY");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

        i = cursor.getColumnIndex("focusConfidence");
        if (i != -1 && !cursor.isNull(i)) {
            cursor.getFloat(i);
            val.getClass();
        } else {
            val.getClass();
        }

    }

    @Override
    public final Model newInstance() {
        return new EmptyQueryModel();
    }
}
