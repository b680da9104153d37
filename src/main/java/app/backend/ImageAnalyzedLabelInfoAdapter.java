/*
 * Maps AnalyzedImageLabelRecord objects onto the image_analyzed_label_info SQLite table for
 * DBFlow. The record fields pair with the columns in a fixed order: rowId with id, timestamp with
 * imageId, name with albumKey, and scoreA to scoreE with the animal, vehicle, sports, flower and
 * food confidence columns. Every binding, content-values and cursor method follows that pairing.
 * One statement form includes id for full binds, and the other leaves id out so SQLite assigns the
 * key, which DBFlow then writes back through updateAutoIncrement. Row identity rests on the id
 * column alone.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ImageAnalyzedLabelInfoAdapter extends ModelAdapter<AnalyzedImageLabelRecord> {
  /**
   * Creates an Adapter with a {@link DatabaseDefinition}
   */
  public ImageAnalyzedLabelInfoAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AnalyzedImageLabelRecord> getModelClass() {
    return AnalyzedImageLabelRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`image_analyzed_label_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The order matches the column order of the creation and compiled insert statements, with id
    // first.
    return new IProperty[]{
                        ImageRecordProperties.idProperty,ImageRecordProperties.imageIdProperty,ImageRecordProperties.albumKeyProperty,ImageRecordProperties.animalConfidenceProperty,ImageRecordProperties.vehicleConfidenceProperty,ImageRecordProperties.sportsConfidenceProperty,ImageRecordProperties.flowerConfidenceProperty,ImageRecordProperties.foodConfidenceProperty};
  }

  @Override
  public final String getCreationQuery() {
    // The NOT NULL columns reject a bound NULL, and the binders below bind NULL whenever name or a
    // score is null. Such a record therefore cannot be stored as-is.
    return "CREATE TABLE IF NOT EXISTS `image_analyzed_label_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`imageId` INTEGER,`albumKey` TEXT NOT NULL,`animalConfidence` REAL NOT NULL,`vehicleConfidence` REAL NOT NULL,`sportsConfidence` REAL NOT NULL,`flowerConfidence` REAL NOT NULL,`foodConfidence` REAL NOT NULL);";
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AnalyzedImageLabelRecord model) {
    // Identity is id = rowId only. exists uses this clause, and DBFlow uses it to target updates
    // and deletes.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ImageRecordProperties.idProperty.eq(model.rowId));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      AnalyzedImageLabelRecord model, int start) {
    // Fills the seven parameters of getInsertStatementQuery. With start 0, imageId goes to
    // parameter 1 and foodConfidence to parameter 7.
    bindStatementValues(statement, model, start);
  }

  /**
   * Binds the seven non-key fields at start+1 through start+7, so the same code serves both
   * statement forms. A null name or Float becomes SQL NULL, and a non-null Float is widened to
   * double for bindDouble.
   */
  public static void bindStatementValues(DatabaseStatement statement,
      AnalyzedImageLabelRecord model, int start) {
    // timestamp is a primitive, so it is bound to imageId with no null check.
    statement.bindLong(start + 1, model.timestamp);
    String name = model.name;
    if (name != null) {
      statement.bindString(start + 2, name);
    } else {
      statement.bindNull(start + 2);
    }
    Float scoreA = model.scoreA;
    if (scoreA != null) {
      statement.bindDouble(start + 3, scoreA);
    } else {
      statement.bindNull(start + 3);
    }
    Float scoreB = model.scoreB;
    if (scoreB != null) {
      statement.bindDouble(start + 4, scoreB);
    } else {
      statement.bindNull(start + 4);
    }
    Float scoreC = model.scoreC;
    if (scoreC != null) {
      statement.bindDouble(start + 5, scoreC);
    } else {
      statement.bindNull(start + 5);
    }
    Float scoreD = model.scoreD;
    if (scoreD != null) {
      statement.bindDouble(start + 6, scoreD);
    } else {
      statement.bindNull(start + 6);
    }
    Float scoreE = model.scoreE;
    if (scoreE != null) {
      statement.bindDouble(start + 7, scoreE);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `image_analyzed_label_info`(`id`,`imageId`,`albumKey`,`animalConfidence`,`vehicleConfidence`,`sportsConfidence`,`flowerConfidence`,`foodConfidence`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AnalyzedImageLabelRecord model) {
    // id takes parameter 1, and start 1 shifts the other fields to parameters 2 through 8,
    // matching getCompiledStatementQuery. For example, foodConfidence lands at 1 + 7 = 8.
    statement.bindLong(1, model.rowId);
    bindStatementValues(statement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      AnalyzedImageLabelRecord model) {
    // Includes the key here, while bindToInsertValues leaves it out so the database assigns one.
    contentValues.put(ImageRecordProperties.idProperty.getCursorKey(), model.rowId);
    putContentValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      AnalyzedImageLabelRecord model) {
    putContentValues(contentValues, model);
  }

  /**
   * Keys come from each property's cursor key. Null fields are written as explicit nulls rather
   * than omitted.
   */
  public static void putContentValues(ContentValues contentValues, AnalyzedImageLabelRecord model) {
    contentValues.put(ImageRecordProperties.imageIdProperty.getCursorKey(), model.timestamp);
    if (model.name != null) {
      contentValues.put(ImageRecordProperties.albumKeyProperty.getCursorKey(), model.name);
    } else {
      contentValues.putNull(ImageRecordProperties.albumKeyProperty.getCursorKey());
    }
    if (model.scoreA != null) {
      contentValues.put(ImageRecordProperties.animalConfidenceProperty.getCursorKey(), model.scoreA);
    } else {
      contentValues.putNull(ImageRecordProperties.animalConfidenceProperty.getCursorKey());
    }
    if (model.scoreB != null) {
      contentValues.put(ImageRecordProperties.vehicleConfidenceProperty.getCursorKey(), model.scoreB);
    } else {
      contentValues.putNull(ImageRecordProperties.vehicleConfidenceProperty.getCursorKey());
    }
    if (model.scoreC != null) {
      contentValues.put(ImageRecordProperties.sportsConfidenceProperty.getCursorKey(), model.scoreC);
    } else {
      contentValues.putNull(ImageRecordProperties.sportsConfidenceProperty.getCursorKey());
    }
    if (model.scoreD != null) {
      contentValues.put(ImageRecordProperties.flowerConfidenceProperty.getCursorKey(), model.scoreD);
    } else {
      contentValues.putNull(ImageRecordProperties.flowerConfidenceProperty.getCursorKey());
    }
    if (model.scoreE != null) {
      contentValues.put(ImageRecordProperties.foodConfidenceProperty.getCursorKey(), model.scoreE);
    } else {
      contentValues.putNull(ImageRecordProperties.foodConfidenceProperty.getCursorKey());
    }
  }

  @Override
  public final boolean exists(AnalyzedImageLabelRecord model, DatabaseWrapper wrapper) {
    // A rowId of 0 or less counts as not saved and returns false without a query. Otherwise a
    // single COUNT on the id clause decides.
    return model.rowId > 0 && new Select(Method.count()).from(AnalyzedImageLabelRecord.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`. Any name outside the eight columns throws
    // IllegalArgumentException.
    String quotedColumnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedColumnName) {
       case "`id`":// id 
       {
        return ImageRecordProperties.idProperty;
      }
       case "`imageId`":// imageId 
       {
        return ImageRecordProperties.imageIdProperty;
      }
       case "`albumKey`":// albumKey 
       {
        return ImageRecordProperties.albumKeyProperty;
      }
       case "`animalConfidence`":// animalConfidence 
       {
        return ImageRecordProperties.animalConfidenceProperty;
      }
       case "`vehicleConfidence`":// vehicleConfidence 
       {
        return ImageRecordProperties.vehicleConfidenceProperty;
      }
       case "`sportsConfidence`":// sportsConfidence 
       {
        return ImageRecordProperties.sportsConfidenceProperty;
      }
       case "`flowerConfidence`":// flowerConfidence 
       {
        return ImageRecordProperties.flowerConfidenceProperty;
      }
       case "`foodConfidence`":// foodConfidence 
       {
        return ImageRecordProperties.foodConfidenceProperty;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AnalyzedImageLabelRecord model) {
    // Each column is looked up by its unquoted name. A column missing from the cursor (-1) or
    // holding SQL NULL resets its field: rowId and timestamp go to 0 and the rest to null, so a
    // reused model keeps no stale values.
    int index;
    index = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.rowId = cursor.getLong(index);
    } else {
      model.rowId = 0;
    }
    index = cursor.getColumnIndex("imageId");
    if (index != -1 && !cursor.isNull(index)) {
      model.timestamp = cursor.getLong(index);
    } else {
      model.timestamp = 0;
    }
    index = cursor.getColumnIndex("albumKey");
    if (index != -1 && !cursor.isNull(index)) {
      model.name = cursor.getString(index);
    } else {
      model.name = null;
    }
    index = cursor.getColumnIndex("animalConfidence");
    if (index != -1 && !cursor.isNull(index)) {
      // REAL columns are read with getFloat, which narrows them to float precision.
      model.scoreA = cursor.getFloat(index);
    } else {
      model.scoreA = null;
    }
    index = cursor.getColumnIndex("vehicleConfidence");
    if (index != -1 && !cursor.isNull(index)) {
      model.scoreB = cursor.getFloat(index);
    } else {
      model.scoreB = null;
    }
    index = cursor.getColumnIndex("sportsConfidence");
    if (index != -1 && !cursor.isNull(index)) {
      model.scoreC = cursor.getFloat(index);
    } else {
      model.scoreC = null;
    }
    index = cursor.getColumnIndex("flowerConfidence");
    if (index != -1 && !cursor.isNull(index)) {
      model.scoreD = cursor.getFloat(index);
    } else {
      model.scoreD = null;
    }
    index = cursor.getColumnIndex("foodConfidence");
    if (index != -1 && !cursor.isNull(index)) {
      model.scoreE = cursor.getFloat(index);
    } else {
      model.scoreE = null;
    }
  }

  @Override
  public final void updateAutoIncrement(AnalyzedImageLabelRecord model, Number id) {
    // Receives the generated key after an insert, so the record then carries the id used by
    // getPrimaryConditionClause and exists.
    model.rowId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(AnalyzedImageLabelRecord model) {
    return model.rowId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, like the names loadFromCursor looks up.
    return "id";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so that AUTOINCREMENT assigns it. The parameters are filled by
    // bindToInsertStatement.
    return "INSERT INTO `image_analyzed_label_info`(`imageId`,`albumKey`,`animalConfidence`,`vehicleConfidence`,`sportsConfidence`,`flowerConfidence`,`foodConfidence`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final AnalyzedImageLabelRecord newInstance() {
    // A blank record that loadFromCursor can then fill.
    return new AnalyzedImageLabelRecord();
  }
}
