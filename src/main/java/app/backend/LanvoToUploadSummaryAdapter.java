/*
 * Persists SmartDeviceImageUpload models in SQLite through DBFlow. The bind methods write a model
 * into ContentValues or a prepared statement, and loadFromCursor fills a model from a query row.
 * exists, getPrimaryConditionClause and updateAutoIncrement key each row by its auto-increment
 * rowId. Dates pass through the DateConverter taken from the generated database holder, booleans
 * are stored as 1 or 0, and enum fields as their constant names. Statements bind by position, so
 * the column order in getAllColumnProperties, in both INSERT strings and in the bind offsets must
 * match.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * DBFlow adapter that maps SmartDeviceImageUpload to the `frame_io_upload_summary` table. Field and
 * column names differ: imageIndex is objectHandle, createdDate is modificationDate, imagePath is
 * fileName, imageSize is fileSize, startTime is downloadedSize, bytesSent is startOffsetSize,
 * completed is canUpload and transactionId is imageId_id. A change to this mapping must be made in
 * the bind methods, in loadFromCursor and in the query strings together.
 */
public final class LanvoToUploadSummaryAdapter extends ModelAdapter {
    /**
     * Used in both directions for createdDate: getDBValue when binding and getModelValue when
     * loading. The cast in the constructor fails at construction if the holder returns a different
     * converter type for Date.
     */
    public final DateConverter global_typeConverterDateConverter;

    public LanvoToUploadSummaryAdapter(GeneratedDatabaseHolder generatedDatabaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.global_typeConverterDateConverter = (DateConverter) generatedDatabaseHolder.getTypeConverterForClass(Date.class);
    }

    /**
     * Writes every column except id under the cursor keys of UploadItemProperties. Null reference
     * fields are written with putNull rather than skipped, so each key is present either way.
     * Shared by bindToInsertValues and bindToContentValues.
     */
    public final void bindInsertValues(ContentValues contentValues, SmartDeviceImageUpload summary) {
        Long dbValue;
        contentValues.put(UploadItemProperties.objectHandleProperty.getCursorKey(), Integer.valueOf(summary.imageIndex));
        Date date = summary.createdDate;
        // A null createdDate skips the converter and stores SQL NULL in the date column.
        if (date != null) {
            dbValue = this.global_typeConverterDateConverter.getDBValue(date);
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            contentValues.put(UploadItemProperties.modificationDateProperty.getCursorKey(), dbValue);
        } else {
            contentValues.putNull(UploadItemProperties.modificationDateProperty.getCursorKey());
        }
        if (summary.imagePath != null) {
            contentValues.put(UploadItemProperties.fileNameProperty.getCursorKey(), summary.imagePath);
        } else {
            contentValues.putNull(UploadItemProperties.fileNameProperty.getCursorKey());
        }
        contentValues.put(UploadItemProperties.fileSizeProperty.getCursorKey(), Long.valueOf(summary.imageSize));
        SmartDeviceImageUploadStatus smartDeviceImageUploadStatus = summary.uploadStatus;
        // Enums are stored by name(), so renaming a constant leaves old rows whose text valueOf in
        // loadFromCursor can no longer resolve.
        String statusName = smartDeviceImageUploadStatus != null ? smartDeviceImageUploadStatus.name() : null;
        if (statusName != null) {
            contentValues.put(UploadItemProperties.uploadStatusProperty.getCursorKey(), statusName);
        } else {
            contentValues.putNull(UploadItemProperties.uploadStatusProperty.getCursorKey());
        }
        contentValues.put(UploadItemProperties.downloadedSizeProperty.getCursorKey(), Long.valueOf(summary.startTime));
        contentValues.put(UploadItemProperties.startOffsetSizeProperty.getCursorKey(), Long.valueOf(summary.bytesSent));
        // Stored as 1 for true and 0 for false; loadFromCursor reads only 1 back as true.
        contentValues.put(UploadItemProperties.canUploadProperty.getCursorKey(), Integer.valueOf(summary.completed ? 1 : 0));
        if (summary.transactionId != null) {
            contentValues.put(UploadItemProperties.imageIdProperty.getCursorKey(), summary.transactionId);
        } else {
            contentValues.putNull(UploadItemProperties.imageIdProperty.getCursorKey());
        }
        LanvoToUploadErrorCause lanvoToUploadErrorCause = summary.errorCause;
        String errorCauseName = lanvoToUploadErrorCause != null ? lanvoToUploadErrorCause.name() : null;
        if (errorCauseName != null) {
            contentValues.put(UploadItemProperties.uploadErrorCauseProperty.getCursorKey(), errorCauseName);
        } else {
            contentValues.putNull(UploadItemProperties.uploadErrorCauseProperty.getCursorKey());
        }
    }

    /**
     * Binds the ten non-id columns at positions offset+1 to offset+10, in the column order of
     * getInsertStatementQuery. With offset 0, objectHandle goes to 1 and uploadErrorCause to 10.
     * bindToStatement passes 1, so they land on 2 to 11 after id.
     */
    public final void bindInsertStatement(DatabaseStatement databaseStatement, SmartDeviceImageUpload summary, int offset) {
        Long dbValue;
        // imageIndex is an int and widens to long for bindLong.
        databaseStatement.bindLong(offset + 1, summary.imageIndex);
        Date date = summary.createdDate;
        if (date != null) {
            dbValue = this.global_typeConverterDateConverter.getDBValue(date);
        } else {
            dbValue = null;
        }
        if (dbValue != null) {
            databaseStatement.bindLong(offset + 2, dbValue.longValue());
        } else {
            databaseStatement.bindNull(offset + 2);
        }
        String fileName = summary.imagePath;
        if (fileName != null) {
            databaseStatement.bindString(offset + 3, fileName);
        } else {
            databaseStatement.bindNull(offset + 3);
        }
        databaseStatement.bindLong(offset + 4, summary.imageSize);
        SmartDeviceImageUploadStatus smartDeviceImageUploadStatus = summary.uploadStatus;
        String statusName = smartDeviceImageUploadStatus != null ? smartDeviceImageUploadStatus.name() : null;
        if (statusName != null) {
            databaseStatement.bindString(offset + 5, statusName);
        } else {
            databaseStatement.bindNull(offset + 5);
        }
        databaseStatement.bindLong(offset + 6, summary.startTime);
        databaseStatement.bindLong(offset + 7, summary.bytesSent);
        databaseStatement.bindLong(offset + 8, summary.completed ? 1L : 0L);
        // transactionId is a nullable Long holding the foreign key column; null binds SQL NULL.
        Long imageId = summary.transactionId;
        if (imageId != null) {
            databaseStatement.bindLong(offset + 9, imageId.longValue());
        } else {
            databaseStatement.bindNull(offset + 9);
        }
        LanvoToUploadErrorCause lanvoToUploadErrorCause = summary.errorCause;
        String errorCauseName = lanvoToUploadErrorCause != null ? lanvoToUploadErrorCause.name() : null;
        if (errorCauseName != null) {
            databaseStatement.bindString(offset + 10, errorCauseName);
        } else {
            databaseStatement.bindNull(offset + 10);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Model model) {
        // Adds the id column first, then the same ten columns that bindToInsertValues writes.
        SmartDeviceImageUpload summary = (SmartDeviceImageUpload) model;
        contentValues.put(UploadItemProperties.idProperty.getCursorKey(), Long.valueOf(summary.rowId));
        bindInsertValues(contentValues, summary);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Model model, int offset) {
        bindInsertStatement(databaseStatement, (SmartDeviceImageUpload) model, offset);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Model model) {
        bindInsertValues(contentValues, (SmartDeviceImageUpload) model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Model model) {
        SmartDeviceImageUpload summary = (SmartDeviceImageUpload) model;
        // rowId takes position 1 to match id as the first column of getCompiledStatementQuery, and
        // the other columns shift by an offset of 1.
        databaseStatement.bindLong(1, summary.rowId);
        bindInsertStatement(databaseStatement, summary, 1);
    }

    @Override
    public final boolean exists(Model model, DatabaseWrapper databaseWrapper) {
        SmartDeviceImageUpload summary = (SmartDeviceImageUpload) model;
        // A rowId of 0 or less counts as not stored, and no query runs. That is the default of a
        // new model and the value loadFromCursor sets when id is absent. Otherwise a COUNT query
        // on id decides.
        if (summary.rowId <= 0) {
            return false;
        }
        IProperty[] iPropertyArr = {Method.count()};
        From from = new Select(iPropertyArr).from(SmartDeviceImageUpload.class);
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(UploadItemProperties.idProperty.eq(summary.rowId));
        if (from.where(clause).count(databaseWrapper) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Same order as the columns of getCompiledStatementQuery, with id first.
        return new IProperty[]{UploadItemProperties.idProperty, UploadItemProperties.objectHandleProperty, UploadItemProperties.modificationDateProperty, UploadItemProperties.fileNameProperty, UploadItemProperties.fileSizeProperty, UploadItemProperties.uploadStatusProperty, UploadItemProperties.downloadedSizeProperty, UploadItemProperties.startOffsetSizeProperty, UploadItemProperties.canUploadProperty, UploadItemProperties.imageIdProperty, UploadItemProperties.uploadErrorCauseProperty};
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // updateAutoIncrement writes the value generated for this column into rowId.
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(Model model) {
        return Long.valueOf(((SmartDeviceImageUpload) model).rowId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `frame_io_upload_summary`(`id`,`objectHandle`,`modificationDate`,`fileName`,`fileSize`,`uploadStatus`,`downloadedSize`,`startOffsetSize`,`canUpload`,`imageId_id`,`uploadErrorCause`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // imageId_id references the id column of ImageUploadRecord's table with ON DELETE SET
        // NULL. Deleting that record keeps this row but leaves its transactionId null on the next
        // load.
        return "CREATE TABLE IF NOT EXISTS `frame_io_upload_summary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`objectHandle` INTEGER NOT NULL,`modificationDate` INTEGER,`fileName` TEXT NOT NULL,`fileSize` INTEGER NOT NULL,`uploadStatus` null NOT NULL,`downloadedSize` INTEGER NOT NULL,`startOffsetSize` INTEGER NOT NULL,`canUpload` INTEGER NOT NULL,`imageId_id` INTEGER,`uploadErrorCause` null, FOREIGN KEY(`imageId_id`) REFERENCES " + FlowManager.getTableName(ImageUploadRecord.class) + "(`id`) ON UPDATE NO ACTION ON DELETE SET NULL);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it; its ten placeholders line up with
        // bindInsertStatement at offset 0.
        return "INSERT INTO `frame_io_upload_summary`(`objectHandle`,`modificationDate`,`fileName`,`fileSize`,`uploadStatus`,`downloadedSize`,`startOffsetSize`,`canUpload`,`imageId_id`,`uploadErrorCause`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Class getModelClass() {
        return SmartDeviceImageUpload.class;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Model model) {
        SmartDeviceImageUpload summary = (SmartDeviceImageUpload) model;
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are identified by rowId alone, the same condition exists uses.
        clause.and(UploadItemProperties.idProperty.eq(summary.rowId));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String str) {
        // Resolves a column name to its property through UploadItemProperties.
        return UploadItemProperties.propertyForColumn(str);
    }

    @Override
    public final String getTableName() {
        return "`frame_io_upload_summary`";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        SmartDeviceImageUpload summary = (SmartDeviceImageUpload) model;
        boolean canUpload;
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            summary.rowId = cursor.getLong(columnIndex);
        } else {
            summary.rowId = 0L;
        }
        int columnIndex2 = cursor.getColumnIndex("objectHandle");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            summary.imageIndex = cursor.getInt(columnIndex2);
        } else {
            summary.imageIndex = 0;
        }
        int columnIndex3 = cursor.getColumnIndex("modificationDate");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            // The stored long goes back through the same converter used when binding.
            summary.createdDate = this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex3)));
        } else {
            summary.createdDate = null;
        }
        int columnIndex4 = cursor.getColumnIndex("fileName");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            summary.imagePath = cursor.getString(columnIndex4);
        } else {
            summary.imagePath = null;
        }
        int columnIndex5 = cursor.getColumnIndex("fileSize");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            summary.imageSize = cursor.getLong(columnIndex5);
        } else {
            summary.imageSize = 0L;
        }
        int columnIndex6 = cursor.getColumnIndex("uploadStatus");
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            // valueOf throws IllegalArgumentException when the stored text is not a constant name;
            // the same holds for uploadErrorCause below.
            summary.uploadStatus = SmartDeviceImageUploadStatus.valueOf(cursor.getString(columnIndex6));
        } else {
            summary.uploadStatus = null;
        }
        int columnIndex7 = cursor.getColumnIndex("downloadedSize");
        if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
            summary.startTime = cursor.getLong(columnIndex7);
        } else {
            summary.startTime = 0L;
        }
        int columnIndex8 = cursor.getColumnIndex("startOffsetSize");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            summary.bytesSent = cursor.getLong(columnIndex8);
        } else {
            summary.bytesSent = 0L;
        }
        int columnIndex9 = cursor.getColumnIndex("canUpload");
        if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
            // Only 1 maps to true; 0 and any other value, such as 2, give false.
            if (cursor.getInt(columnIndex9) == 1) {
                canUpload = true;
            } else {
                canUpload = false;
            }
            summary.completed = canUpload;
        } else {
            summary.completed = false;
        }
        int columnIndex10 = cursor.getColumnIndex("imageId_id");
        if (columnIndex10 != -1 && !cursor.isNull(columnIndex10)) {
            summary.transactionId = Long.valueOf(cursor.getLong(columnIndex10));
        } else {
            summary.transactionId = null;
        }
        int columnIndex11 = cursor.getColumnIndex("uploadErrorCause");
        if (columnIndex11 != -1 && !cursor.isNull(columnIndex11)) {
            summary.errorCause = LanvoToUploadErrorCause.valueOf(cursor.getString(columnIndex11));
        } else {
            summary.errorCause = null;
        }
    }

    @Override
    public final Model newInstance() {
        // Empty model that DBFlow fills through loadFromCursor.
        return new SmartDeviceImageUpload();
    }

    /**
     * Stores the key generated by an insert into rowId, so later exists checks and primary
     * condition clauses find the new row.
     */
    @Override
    public final void updateAutoIncrement(Model model, Number number) {
        ((SmartDeviceImageUpload) model).rowId = number.longValue();
    }
}
