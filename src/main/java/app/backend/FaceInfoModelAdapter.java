/*
 * Maps AnalyzedFaceSnapshot objects to and from the image_analyzed_face_info table for DBFlow. It
 * supplies the creation and insert SQL, binds model fields into prepared statements or
 * ContentValues, and reads rows back from a cursor. The auto-increment id column serves as the
 * primary key. Two static helpers, bindStatementValues and putContentValues, do the shared binding
 * after the overrides handle the id themselves. Columns pair with model fields by position, not by
 * name: imageId holds faceId, albumKey holds label, and so on down to focusConfidence, which holds
 * pitchAngle.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FaceInfoModelAdapter extends ModelAdapter {

  public FaceInfoModelAdapter(DatabaseDefinition build) {
    super(build);
  }

  /**
   * Offset i is added to each of the 13 positions. With i = 0, faceId binds at 1 and pitchAngle at
   * 13. This matches getInsertStatementQuery, which leaves out id so SQLite assigns it.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, Model item, int i) {
    bindStatementValues(databaseStatement, (AnalyzedFaceSnapshot) item, i);
  }

  /**
   * Writes the id key first, then the same 13 values that bindToInsertValues writes.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Model item) {
    AnalyzedFaceSnapshot model = (AnalyzedFaceSnapshot) item;
    values.put(FaceDetectionColumns.idColumn.getCursorKey(), model.rowId);
    putContentValues(values, model);
  }

  /**
   * Leaves out id, so the AUTOINCREMENT column supplies it.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, Model item) {
    putContentValues(contentValues, (AnalyzedFaceSnapshot) item);
  }

  /**
   * Binds id at position 1 and passes offset 1 to the helper, so faceId lands at 2 and pitchAngle
   * at 14. This lines up with the 14 placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, Model item) {
    AnalyzedFaceSnapshot model = (AnalyzedFaceSnapshot) item;
    databaseStatement.bindLong(1, model.rowId);
    bindStatementValues(databaseStatement, model, 1);
  }

  /**
   * Stores the generated id on the model's rowId, converting any Number to long.
   */
  @Override
  public final void updateAutoIncrement(Model item, Number number) {
    ((AnalyzedFaceSnapshot) item).rowId = number.longValue();
  }

  /**
   * Reports rowId so the id can be read back as a Number.
   */
  @Override
  public final Number getAutoIncrementingId(Model item) {
    return ((AnalyzedFaceSnapshot) item).rowId;
  }

  /**
   * Must match the id column in getCreationQuery and the "id" cursor key that loadFromCursor
   * reads.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`image_analyzed_face_info`";
  }

  @Override
  public final Class getModelClass() {
    return AnalyzedFaceSnapshot.class;
  }

  /**
   * The column order here, in getAllColumnProperties and in both insert queries must stay in step
   * with the bind positions in bindStatementValues.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `image_analyzed_face_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`imageId` INTEGER,`albumKey` TEXT NOT NULL,`eyeOpenConfidence` REAL NOT NULL,`smilingConfidence` REAL NOT NULL,`rectLeft` REAL NOT NULL,`rectTop` REAL NOT NULL,`rectRight` REAL NOT NULL,`rectBottom` REAL NOT NULL,`rectHeight` REAL NOT NULL,`rectWidth` REAL NOT NULL,`rectCenterX` REAL NOT NULL,`rectCenterY` REAL NOT NULL,`focusConfidence` REAL NOT NULL);";
  }

  /**
   * Resolves a column name to its property through FaceDetectionColumns.
   */
  @Override
  public final BaseProperty getProperty(String s) {
    return FaceDetectionColumns.propertyForColumn(s);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return new IProperty[]{FaceDetectionColumns.idColumn,FaceDetectionColumns.imageIdColumn,FaceDetectionColumns.albumKeyColumn,FaceDetectionColumns.eyeOpenConfidenceColumn,FaceDetectionColumns.smilingConfidenceColumn,FaceDetectionColumns.rectLeftColumn,FaceDetectionColumns.rectTopColumn,FaceDetectionColumns.rectRightColumn,FaceDetectionColumns.rectBottomColumn,FaceDetectionColumns.rectHeightColumn,FaceDetectionColumns.rectWidthColumn,FaceDetectionColumns.rectCenterXColumn,FaceDetectionColumns.rectCenterYColumn,FaceDetectionColumns.focusConfidenceColumn};
  }

  /**
   * Has 13 placeholders and no id column, matching bindToInsertStatement with offset 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `image_analyzed_face_info`(`imageId`,`albumKey`,`eyeOpenConfidence`,`smilingConfidence`,`rectLeft`,`rectTop`,`rectRight`,`rectBottom`,`rectHeight`,`rectWidth`,`rectCenterX`,`rectCenterY`,`focusConfidence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Its 14 placeholders line up with bindToStatement, which binds id at 1 and the other columns
   * from 2 onward.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `image_analyzed_face_info`(`id`,`imageId`,`albumKey`,`eyeOpenConfidence`,`smilingConfidence`,`rectLeft`,`rectTop`,`rectRight`,`rectBottom`,`rectHeight`,`rectWidth`,`rectCenterX`,`rectCenterY`,`focusConfidence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Each column is looked up by name. If a column is absent from the cursor (index -1) or holds
   * SQL NULL, the field is reset: rowId and faceId to 0, every other field to null. A reused model
   * therefore keeps no stale values from a partial projection.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Model item) {
    AnalyzedFaceSnapshot model = (AnalyzedFaceSnapshot) item;
    int index_rowId = cursor.getColumnIndex("id");
    // The -1 check runs first because isNull and the getters need a valid column index.
    if(index_rowId != -1 && !cursor.isNull(index_rowId)) {
      model.rowId = cursor.getLong(index_rowId);
    } else {
      model.rowId = 0;
    }
    int index_imageId = cursor.getColumnIndex("imageId");
    if(index_imageId != -1 && !cursor.isNull(index_imageId)) {
      model.faceId = cursor.getLong(index_imageId);
    } else {
      model.faceId = 0;
    }
    int index_albumKey = cursor.getColumnIndex("albumKey");
    if(index_albumKey != -1 && !cursor.isNull(index_albumKey)) {
      model.label = cursor.getString(index_albumKey);
    } else {
      model.label = null;
    }
    int index_eyeOpenConfidence = cursor.getColumnIndex("eyeOpenConfidence");
    if(index_eyeOpenConfidence != -1 && !cursor.isNull(index_eyeOpenConfidence)) {
      model.confidence = cursor.getFloat(index_eyeOpenConfidence);
    } else {
      model.confidence = null;
    }
    // The positional pairing continues here: smilingConfidence fills yawAngle, and each later
    // column fills the next field in bindStatementValues order.
    int index_smilingConfidence = cursor.getColumnIndex("smilingConfidence");
    if(index_smilingConfidence != -1 && !cursor.isNull(index_smilingConfidence)) {
      model.yawAngle = cursor.getFloat(index_smilingConfidence);
    } else {
      model.yawAngle = null;
    }
    int index_rectLeft = cursor.getColumnIndex("rectLeft");
    if(index_rectLeft != -1 && !cursor.isNull(index_rectLeft)) {
      model.rollAngle = cursor.getFloat(index_rectLeft);
    } else {
      model.rollAngle = null;
    }
    int index_rectTop = cursor.getColumnIndex("rectTop");
    if(index_rectTop != -1 && !cursor.isNull(index_rectTop)) {
      model.boundsLeft = cursor.getFloat(index_rectTop);
    } else {
      model.boundsLeft = null;
    }
    int index_rectRight = cursor.getColumnIndex("rectRight");
    if(index_rectRight != -1 && !cursor.isNull(index_rectRight)) {
      model.boundsTop = cursor.getFloat(index_rectRight);
    } else {
      model.boundsTop = null;
    }
    int index_rectBottom = cursor.getColumnIndex("rectBottom");
    if(index_rectBottom != -1 && !cursor.isNull(index_rectBottom)) {
      model.boundsRight = cursor.getFloat(index_rectBottom);
    } else {
      model.boundsRight = null;
    }
    int index_rectHeight = cursor.getColumnIndex("rectHeight");
    if(index_rectHeight != -1 && !cursor.isNull(index_rectHeight)) {
      model.boundsBottom = cursor.getFloat(index_rectHeight);
    } else {
      model.boundsBottom = null;
    }
    int index_rectWidth = cursor.getColumnIndex("rectWidth");
    if(index_rectWidth != -1 && !cursor.isNull(index_rectWidth)) {
      model.eyeLeftScore = cursor.getFloat(index_rectWidth);
    } else {
      model.eyeLeftScore = null;
    }
    int index_rectCenterX = cursor.getColumnIndex("rectCenterX");
    if(index_rectCenterX != -1 && !cursor.isNull(index_rectCenterX)) {
      model.eyeRightScore = cursor.getFloat(index_rectCenterX);
    } else {
      model.eyeRightScore = null;
    }
    int index_rectCenterY = cursor.getColumnIndex("rectCenterY");
    if(index_rectCenterY != -1 && !cursor.isNull(index_rectCenterY)) {
      model.mouthScore = cursor.getFloat(index_rectCenterY);
    } else {
      model.mouthScore = null;
    }
    int index_focusConfidence = cursor.getColumnIndex("focusConfidence");
    if(index_focusConfidence != -1 && !cursor.isNull(index_focusConfidence)) {
      model.pitchAngle = cursor.getFloat(index_focusConfidence);
    } else {
      model.pitchAngle = null;
    }
  }

  /**
   * Returns false without any query when rowId is 0 or negative, the value loadFromCursor leaves
   * for a missing id. Otherwise it counts rows with a matching id.
   */
  @Override
  public final boolean exists(Model item, DatabaseWrapper wrapper) {
    AnalyzedFaceSnapshot model = (AnalyzedFaceSnapshot) item;
    return model.rowId > 0 && new Select(Method.count()).from(AnalyzedFaceSnapshot.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches on id alone, the only primary-key column in the creation query.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(Model item) {
    AnalyzedFaceSnapshot model = (AnalyzedFaceSnapshot) item;
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(FaceDetectionColumns.idColumn.eq(model.rowId));
    return clause;
  }

  /**
   * Returns an empty model for loadFromCursor to fill.
   */
  @Override
  public final Model newInstance() {
    return new AnalyzedFaceSnapshot();
  }


  /**
   * Positions run from 1+offset to 13+offset. faceId is always bound, while each other field binds
   * NULL when it is null. The order must follow the column list of the query the statement was
   * compiled from.
   */
  public static void bindStatementValues(DatabaseStatement databaseStatement, AnalyzedFaceSnapshot model, int offset) {
    databaseStatement.bindLong(1 + offset, model.faceId);
    if (model.label!= null) {
      databaseStatement.bindString( 2 + offset, model.label);
    } else {
      databaseStatement.bindNull(2 + offset);
    }
    // The Float fields, read with getFloat in loadFromCursor, are unboxed and widened to double
    // for bindDouble.
    if (model.confidence!= null) {
      databaseStatement.bindDouble( 3 + offset, model.confidence);
    } else {
      databaseStatement.bindNull(3 + offset);
    }
    if (model.yawAngle!= null) {
      databaseStatement.bindDouble( 4 + offset, model.yawAngle);
    } else {
      databaseStatement.bindNull(4 + offset);
    }
    if (model.rollAngle!= null) {
      databaseStatement.bindDouble( 5 + offset, model.rollAngle);
    } else {
      databaseStatement.bindNull(5 + offset);
    }
    if (model.boundsLeft!= null) {
      databaseStatement.bindDouble( 6 + offset, model.boundsLeft);
    } else {
      databaseStatement.bindNull(6 + offset);
    }
    if (model.boundsTop!= null) {
      databaseStatement.bindDouble( 7 + offset, model.boundsTop);
    } else {
      databaseStatement.bindNull(7 + offset);
    }
    if (model.boundsRight!= null) {
      databaseStatement.bindDouble( 8 + offset, model.boundsRight);
    } else {
      databaseStatement.bindNull(8 + offset);
    }
    if (model.boundsBottom!= null) {
      databaseStatement.bindDouble( 9 + offset, model.boundsBottom);
    } else {
      databaseStatement.bindNull(9 + offset);
    }
    if (model.eyeLeftScore!= null) {
      databaseStatement.bindDouble( 10 + offset, model.eyeLeftScore);
    } else {
      databaseStatement.bindNull(10 + offset);
    }
    if (model.eyeRightScore!= null) {
      databaseStatement.bindDouble( 11 + offset, model.eyeRightScore);
    } else {
      databaseStatement.bindNull(11 + offset);
    }
    if (model.mouthScore!= null) {
      databaseStatement.bindDouble( 12 + offset, model.mouthScore);
    } else {
      databaseStatement.bindNull(12 + offset);
    }
    if (model.pitchAngle!= null) {
      databaseStatement.bindDouble( 13 + offset, model.pitchAngle);
    } else {
      databaseStatement.bindNull(13 + offset);
    }
  }

  /**
   * Keys come from each column property's cursor key. id is not written here, so
   * bindToContentValues adds it first. Null fields are stored with putNull, so the key is present
   * rather than missing.
   */
  public static void putContentValues(ContentValues contentValues, AnalyzedFaceSnapshot model) {
    contentValues.put(FaceDetectionColumns.imageIdColumn.getCursorKey(), model.faceId);
    if (model.label != null) {
      contentValues.put(FaceDetectionColumns.albumKeyColumn.getCursorKey(), model.label);
    } else {
      contentValues.putNull(FaceDetectionColumns.albumKeyColumn.getCursorKey());
    }
    if (model.confidence != null) {
      contentValues.put(FaceDetectionColumns.eyeOpenConfidenceColumn.getCursorKey(), model.confidence);
    } else {
      contentValues.putNull(FaceDetectionColumns.eyeOpenConfidenceColumn.getCursorKey());
    }
    if (model.yawAngle != null) {
      contentValues.put(FaceDetectionColumns.smilingConfidenceColumn.getCursorKey(), model.yawAngle);
    } else {
      contentValues.putNull(FaceDetectionColumns.smilingConfidenceColumn.getCursorKey());
    }
    if (model.rollAngle != null) {
      contentValues.put(FaceDetectionColumns.rectLeftColumn.getCursorKey(), model.rollAngle);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectLeftColumn.getCursorKey());
    }
    if (model.boundsLeft != null) {
      contentValues.put(FaceDetectionColumns.rectTopColumn.getCursorKey(), model.boundsLeft);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectTopColumn.getCursorKey());
    }
    if (model.boundsTop != null) {
      contentValues.put(FaceDetectionColumns.rectRightColumn.getCursorKey(), model.boundsTop);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectRightColumn.getCursorKey());
    }
    if (model.boundsRight != null) {
      contentValues.put(FaceDetectionColumns.rectBottomColumn.getCursorKey(), model.boundsRight);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectBottomColumn.getCursorKey());
    }
    if (model.boundsBottom != null) {
      contentValues.put(FaceDetectionColumns.rectHeightColumn.getCursorKey(), model.boundsBottom);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectHeightColumn.getCursorKey());
    }
    if (model.eyeLeftScore != null) {
      contentValues.put(FaceDetectionColumns.rectWidthColumn.getCursorKey(), model.eyeLeftScore);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectWidthColumn.getCursorKey());
    }
    if (model.eyeRightScore != null) {
      contentValues.put(FaceDetectionColumns.rectCenterXColumn.getCursorKey(), model.eyeRightScore);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectCenterXColumn.getCursorKey());
    }
    if (model.mouthScore != null) {
      contentValues.put(FaceDetectionColumns.rectCenterYColumn.getCursorKey(), model.mouthScore);
    } else {
      contentValues.putNull(FaceDetectionColumns.rectCenterYColumn.getCursorKey());
    }
    if (model.pitchAngle != null) {
      contentValues.put(FaceDetectionColumns.focusConfidenceColumn.getCursorKey(), model.pitchAngle);
    } else {
      contentValues.putNull(FaceDetectionColumns.focusConfidenceColumn.getCursorKey());
    }
  }

}
