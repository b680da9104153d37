/*
 * DBFlow query adapter that turns a cursor row into a ValueRangeQueryModel. newInstance and
 * getModelClass give DBFlow the model type, and loadFromCursor copies columns into it by name.
 * Only three columns are kept: imageId as count, animalConfidence as minValue and
 * vehicleConfidence as maxValue.
 */
package app.backend;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

public final class AnalysisResultAdapter extends QueryModelAdapter {
    public AnalysisResultAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class getModelClass() {
        return ValueRangeQueryModel.class;
    }

    @Override
    public void loadFromCursor(final Cursor cursor, final Model modelInstance) {
        // modelInstance must be a ValueRangeQueryModel, such as one from newInstance, or this cast
        // throws ClassCastException.
        final ValueRangeQueryModel model = (ValueRangeQueryModel) modelInstance;
        // getColumnIndex gives -1 when the column is not in the result, so a missing column and an
        // SQL NULL both leave count at 0.
        final int columnIndex = cursor.getColumnIndex("imageId");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.count = cursor.getLong(columnIndex);
        }
        else {
            model.count = 0L;
        }
        final int columnIndex2 = cursor.getColumnIndex("animalConfidence");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            // minValue is nullable, so a missing or NULL column is kept as null rather than 0.
            model.minValue = cursor.getFloat(columnIndex2);
        }
        else {
            model.minValue = null;
        }
        final int columnIndex3 = cursor.getColumnIndex("vehicleConfidence");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            // maxValue follows the same rule as minValue: a missing or NULL column gives null.
            model.maxValue = cursor.getFloat(columnIndex3);
        }
        else {
            model.maxValue = null;
        }
        // The remaining confidence columns are read but not stored.
        final int columnIndex4 = cursor.getColumnIndex("sportsConfidence");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            cursor.getFloat(columnIndex4);
            model.getClass();
        }
        else {
            model.getClass();
        }
        final int columnIndex5 = cursor.getColumnIndex("flowerConfidence");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            cursor.getFloat(columnIndex5);
            model.getClass();
        }
        else {
            model.getClass();
        }
        final int columnIndex6 = cursor.getColumnIndex("foodConfidence");
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            cursor.getFloat(columnIndex6);
            model.getClass();
            // The early return only skips the trailing statement, so both paths end the load with
            // nothing stored for the food column.
            return;
        }
        model.getClass();
    }

    @Override
    public Model newInstance() {
        return new ValueRangeQueryModel();
    }
}
