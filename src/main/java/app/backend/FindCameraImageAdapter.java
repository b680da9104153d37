/*
 * Maps ImageUploadRecord objects to and from rows of the smart_device_find_camera_image SQLite
 * table for the DBFlow ORM. Writes take two parallel paths that must stay in step: writeValues
 * fills ContentValues by column key, and bindValues fills positional statement slots.
 * loadFromCursor reverses both by reading columns by name. The row key lives in rowId and the
 * autoincrement id column, and it is handled apart from the shared helpers. Column names and field
 * names pair up differently (field id goes to objectHandle, for example), so read each mapping
 * from the code, not from the names.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class FindCameraImageAdapter extends ModelAdapter {
    /**
     * Taken from the holder once at construction and shared by writeValues, bindValues and
     * loadFromCursor, so Date fields are written and read with the same long encoding.
     */
    public final DateConverter dateConverter;

    /**
     * Puts the 19 non-key columns into contentValues and leaves id to the callers:
     * bindToInsertValues omits it so SQLite assigns it, while bindToContentValues adds it.
     * Nullable fields get putNull rather than being skipped, so an update through these values
     * clears the stored column. Each column must match the one that bindValues and loadFromCursor
     * use for the same field.
     */
    public final void writeValues(ContentValues contentValues, ImageUploadRecord imageUploadRecord) {
        // Field id is stored in the objectHandle column, which the creation query declares NOT
        // NULL; as a primitive int it always has a value to write.
        contentValues.put(ImageColumns.objectHandle.getCursorKey(), Integer.valueOf(imageUploadRecord.id));
        Date createdDate = imageUploadRecord.createdDate;
        Long l = null;
        if (createdDate != null) {
            // The date is stored as the converter's Long; a null date leaves l null and falls
            // through to putNull.
            l = dateConverter.getDBValue(createdDate);
        }
        if (l != null) {
            contentValues.put(ImageColumns.tookAt.getCursorKey(), l);
        } else {
            contentValues.putNull(ImageColumns.tookAt.getCursorKey());
        }
        String fileName = imageUploadRecord.fileName;
        if (fileName != null) {
            contentValues.put(ImageColumns.tookAtText.getCursorKey(), fileName);
        } else {
            contentValues.putNull(ImageColumns.tookAtText.getCursorKey());
        }
        CameraImageType imageType = imageUploadRecord.imageType;
        // Enums are stored by constant name, so renaming a constant stops older rows from loading,
        // because valueOf in loadFromCursor throws IllegalArgumentException on an unknown name.
        String name = imageType != null ? imageType.name() : null;
        if (name != null) {
            contentValues.put(ImageColumns.imageType.getCursorKey(), name);
        } else {
            contentValues.putNull(ImageColumns.imageType.getCursorKey());
        }
        CameraVideoType videoType = imageUploadRecord.videoType;
        String name2 = videoType != null ? videoType.name() : null;
        if (name2 != null) {
            contentValues.put(ImageColumns.videoType.getCursorKey(), name2);
        } else {
            contentValues.putNull(ImageColumns.videoType.getCursorKey());
        }
        String filePath = imageUploadRecord.filePath;
        if (filePath != null) {
            // filePath goes into the fileName column, while fileName went into tookAtText above;
            // loadFromCursor reverses this same pairing.
            contentValues.put(ImageColumns.fileName.getCursorKey(), filePath);
        } else {
            contentValues.putNull(ImageColumns.fileName.getCursorKey());
        }
        contentValues.put(ImageColumns.rating.getCursorKey(), Integer.valueOf(imageUploadRecord.sizeBytes));
        Boolean uploaded = imageUploadRecord.uploaded;
        Integer num = null;
        if (uploaded != null) {
            // Boolean fields pass through the library's Boolean type converter, which yields an
            // Integer. A null Boolean stays null and is written as SQL NULL, so true, false and
            // null all survive the round trip.
            num = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(uploaded);
        }
        if (num != null) {
            contentValues.put(ImageColumns.protectedState.getCursorKey(), num);
        } else {
            contentValues.putNull(ImageColumns.protectedState.getCursorKey());
        }
        contentValues.put(ImageColumns.imagePixWidth.getCursorKey(), Integer.valueOf(imageUploadRecord.retryCount));
        contentValues.put(ImageColumns.imagePixHeight.getCursorKey(), Integer.valueOf(imageUploadRecord.lastErrorCode));
        contentValues.put(ImageColumns.frameRate.getCursorKey(), Integer.valueOf(imageUploadRecord.priority));
        // The offsets are long fields in columns typed INTEGER, which SQLite stores as 64-bit
        // values, so they are not truncated.
        contentValues.put(ImageColumns.duration.getCursorKey(), Long.valueOf(imageUploadRecord.startOffset));
        contentValues.put(ImageColumns.fileSize.getCursorKey(), Long.valueOf(imageUploadRecord.endOffset));
        SmartDeviceImageUploadStatus uploadStatus = imageUploadRecord.uploadStatus;
        String name3 = uploadStatus != null ? uploadStatus.name() : null;
        if (name3 != null) {
            contentValues.put(ImageColumns.uploadStatus.getCursorKey(), name3);
        } else {
            contentValues.putNull(ImageColumns.uploadStatus.getCursorKey());
        }
        // width and height are stored in storageId and dirNo; bindValues uses slots i + 15 and i +
        // 16 for the same pair.
        contentValues.put(ImageColumns.storageId.getCursorKey(), Integer.valueOf(imageUploadRecord.width));
        contentValues.put(ImageColumns.dirNo.getCursorKey(), Integer.valueOf(imageUploadRecord.height));
        Boolean deleted = imageUploadRecord.deleted;
        Integer num2 = null;
        if (deleted != null) {
            num2 = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(deleted);
        }
        if (num2 != null) {
            contentValues.put(ImageColumns.retentionImageDetail.getCursorKey(), num2);
        } else {
            contentValues.putNull(ImageColumns.retentionImageDetail.getCursorKey());
        }
        Boolean hidden = imageUploadRecord.hidden;
        Integer num3 = null;
        if (hidden != null) {
            num3 = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(hidden);
        }
        if (num3 != null) {
            contentValues.put(ImageColumns.canUpload.getCursorKey(), num3);
        } else {
            contentValues.putNull(ImageColumns.canUpload.getCursorKey());
        }
        // rating is written last, into isClipFolder; bindValues keeps the same field order, so its
        // slot i + 19 matches this column.
        contentValues.put(ImageColumns.isClipFolder.getCursorKey(), Integer.valueOf(imageUploadRecord.rating));
    }

    /**
     * Binds the same 19 non-key fields as writeValues, at positions i + 1 through i + 19, in the
     * column order of getInsertStatementQuery. The offset i lets callers reserve leading slots:
     * bindToStatement binds rowId at 1 and passes i = 1, so objectHandle lands at 2 and
     * isClipFolder at 20, matching the 20 placeholders of getCompiledStatementQuery. Adding a
     * column means shifting every later index here and adding a placeholder to both queries.
     */
    public final void bindValues(DatabaseStatement databaseStatement, ImageUploadRecord imageUploadRecord, int i) {
        // Ints are widened to long because the statement binds integers only through bindLong.
        databaseStatement.bindLong(i + 1, (long) imageUploadRecord.id);
        Date createdDate = imageUploadRecord.createdDate;
        Long l = null;
        if (createdDate != null) {
            l = dateConverter.getDBValue(createdDate);
        }
        if (l != null) {
            databaseStatement.bindLong(i + 2, l);
        } else {
            databaseStatement.bindNull(i + 2);
        }
        String fileName = imageUploadRecord.fileName;
        if (fileName != null) {
            databaseStatement.bindString(i + 3, fileName);
        } else {
            databaseStatement.bindNull(i + 3);
        }
        CameraImageType imageType = imageUploadRecord.imageType;
        String name = imageType != null ? imageType.name() : null;
        if (name != null) {
            databaseStatement.bindString(i + 4, name);
        } else {
            databaseStatement.bindNull(i + 4);
        }
        CameraVideoType videoType = imageUploadRecord.videoType;
        String name2 = videoType != null ? videoType.name() : null;
        if (name2 != null) {
            databaseStatement.bindString(i + 5, name2);
        } else {
            databaseStatement.bindNull(i + 5);
        }
        String filePath = imageUploadRecord.filePath;
        if (filePath != null) {
            databaseStatement.bindString(i + 6, filePath);
        } else {
            databaseStatement.bindNull(i + 6);
        }
        databaseStatement.bindLong(i + 7, (long) imageUploadRecord.sizeBytes);
        Boolean uploaded = imageUploadRecord.uploaded;
        Integer num = null;
        if (uploaded != null) {
            num = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(uploaded);
        }
        if (num != null) {
            // A null Boolean binds NULL in slot i + 8 rather than being skipped, which keeps every
            // later position aligned.
            databaseStatement.bindLong(i + 8, (long) num.intValue());
        } else {
            databaseStatement.bindNull(i + 8);
        }
        databaseStatement.bindLong(i + 9, (long) imageUploadRecord.retryCount);
        databaseStatement.bindLong(i + 10, (long) imageUploadRecord.lastErrorCode);
        databaseStatement.bindLong(i + 11, (long) imageUploadRecord.priority);
        databaseStatement.bindLong(i + 12, imageUploadRecord.startOffset);
        databaseStatement.bindLong(i + 13, imageUploadRecord.endOffset);
        SmartDeviceImageUploadStatus uploadStatus = imageUploadRecord.uploadStatus;
        String name3 = uploadStatus != null ? uploadStatus.name() : null;
        if (name3 != null) {
            databaseStatement.bindString(i + 14, name3);
        } else {
            databaseStatement.bindNull(i + 14);
        }
        databaseStatement.bindLong(i + 15, (long) imageUploadRecord.width);
        databaseStatement.bindLong(i + 16, (long) imageUploadRecord.height);
        Boolean deleted = imageUploadRecord.deleted;
        Integer num2 = null;
        if (deleted != null) {
            num2 = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(deleted);
        }
        if (num2 != null) {
            databaseStatement.bindLong(i + 17, (long) num2.intValue());
        } else {
            databaseStatement.bindNull(i + 17);
        }
        Boolean hidden = imageUploadRecord.hidden;
        Integer num3 = null;
        if (hidden != null) {
            num3 = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(hidden);
        }
        if (num3 != null) {
            databaseStatement.bindLong(i + 18, (long) num3.intValue());
        } else {
            databaseStatement.bindNull(i + 18);
        }
        databaseStatement.bindLong(i + 19, (long) imageUploadRecord.rating);
    }

    /**
     * The database definition goes to the base adapter. The date converter is looked up here
     * because all three mapping methods dereference it.
     */
    public FindCameraImageAdapter(GeneratedDatabaseHolder holder, DatabaseDefinition database) {
        super(database);
        this.dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    /**
     * Unlike bindToInsertValues, this adds the key column first, so these values carry rowId for
     * updates addressed by id.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, Model model) {
        ImageUploadRecord imageUploadRecord = (ImageUploadRecord) model;
        contentValues.put(ImageColumns.id.getCursorKey(), Long.valueOf(imageUploadRecord.rowId));
        writeValues(contentValues, imageUploadRecord);
    }

    /**
     * Passes the caller's offset straight through; against the 19-placeholder insert query, the
     * slots start at i + 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Model model, int i) {
        bindValues(databaseStatement, (ImageUploadRecord) model, i);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Model model) {
        writeValues(contentValues, (ImageUploadRecord) model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Model model) {
        ImageUploadRecord imageUploadRecord = (ImageUploadRecord) model;
        // rowId fills slot 1 for the leading id column of the compiled statement, which is why
        // bindValues is then called with offset 1.
        databaseStatement.bindLong(1, imageUploadRecord.rowId);
        bindValues(databaseStatement, imageUploadRecord, 1);
    }

    /**
     * A rowId of 0 or below means the record has no stored row yet, so false is returned without a
     * query; otherwise a COUNT on the id column decides.
     */
    @Override
    public final boolean exists(Model model, DatabaseWrapper databaseWrapper) {
        ImageUploadRecord imageUploadRecord = (ImageUploadRecord) model;
        if (imageUploadRecord.rowId > 0) {
            if (new Select(Method.count(new IProperty[0])).from(ImageUploadRecord.class).where(ConditionGroup.clause().and(ImageColumns.id.eq(imageUploadRecord.rowId))).count(databaseWrapper) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // The order matches the column list of getCompiledStatementQuery, key first, then the 19
        // columns in bindValues order.
        return new IProperty[]{ImageColumns.id, ImageColumns.objectHandle, ImageColumns.tookAt, ImageColumns.tookAtText, ImageColumns.imageType, ImageColumns.videoType, ImageColumns.fileName, ImageColumns.rating, ImageColumns.protectedState, ImageColumns.imagePixWidth, ImageColumns.imagePixHeight, ImageColumns.frameRate, ImageColumns.duration, ImageColumns.fileSize, ImageColumns.uploadStatus, ImageColumns.storageId, ImageColumns.dirNo, ImageColumns.retentionImageDetail, ImageColumns.canUpload, ImageColumns.isClipFolder};
    }

    /**
     * Must name the same column as the AUTOINCREMENT key in getCreationQuery, since the generated
     * value comes back through updateAutoIncrement.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Returns rowId boxed, the same key that exists and getPrimaryConditionClause use.
     */
    @Override
    public final Number getAutoIncrementingId(Model model) {
        return Long.valueOf(((ImageUploadRecord) model).rowId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Lists id first, so a statement built from it is bound through bindToStatement, which
        // fills slot 1 with rowId before the 19 shared values.
        return "INSERT INTO `smart_device_find_camera_image`(`id`,`objectHandle`,`tookAt`,`tookAtText`,`imageType`,`videoType`,`fileName`,`rating`,`protectedState`,`imagePixWidth`,`imagePixHeight`,`frameRate`,`duration`,`fileSize`,`uploadStatus`,`storageId`,`dirNo`,`retentionImageDetail`,`canUpload`,`isClipFolder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only objectHandle is NOT NULL; every other column accepts NULL, which loadFromCursor
        // turns into 0 or null.
        return "CREATE TABLE IF NOT EXISTS `smart_device_find_camera_image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`objectHandle` INTEGER NOT NULL,`tookAt` INTEGER,`tookAtText` TEXT,`imageType` null,`videoType` null,`fileName` TEXT,`rating` INTEGER,`protectedState` INTEGER,`imagePixWidth` INTEGER,`imagePixHeight` INTEGER,`frameRate` INTEGER,`duration` INTEGER,`fileSize` INTEGER,`uploadStatus` null,`storageId` INTEGER,`dirNo` INTEGER,`retentionImageDetail` INTEGER,`canUpload` INTEGER,`isClipFolder` INTEGER);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it; its 19 placeholders line up with bindValues when
        // bindToInsertStatement gets offset 0.
        return "INSERT INTO `smart_device_find_camera_image`(`objectHandle`,`tookAt`,`tookAtText`,`imageType`,`videoType`,`fileName`,`rating`,`protectedState`,`imagePixWidth`,`imagePixHeight`,`frameRate`,`duration`,`fileSize`,`uploadStatus`,`storageId`,`dirNo`,`retentionImageDetail`,`canUpload`,`isClipFolder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Class getModelClass() {
        return ImageUploadRecord.class;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Model model) {
        ImageUploadRecord imageUploadRecord = (ImageUploadRecord) model;
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are matched by the autoincrement id held in rowId alone.
        clause.and(ImageColumns.id.eq(imageUploadRecord.rowId));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String str) {
        return ImageColumns.getColumn(str);
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, as they are in the SQL strings above.
        return "`smart_device_find_camera_image`";
    }

    /**
     * Fills the record field by field from the current cursor row. Columns are looked up by name,
     * so the cursor may hold any subset in any order. A column that is missing (index -1) or NULL
     * resets the field to 0 for primitives and to null for objects, rather than keeping the old
     * value. For example, a NULL rating column loads sizeBytes as 0, so a record read back cannot
     * tell 0 from NULL there.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        ImageUploadRecord imageUploadRecord = (ImageUploadRecord) model;
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            imageUploadRecord.rowId = 0L;
        } else {
            imageUploadRecord.rowId = cursor.getLong(columnIndex);
        }
        int columnIndex2 = cursor.getColumnIndex("objectHandle");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            imageUploadRecord.id = 0;
        } else {
            imageUploadRecord.id = cursor.getInt(columnIndex2);
        }
        int columnIndex3 = cursor.getColumnIndex("tookAt");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            imageUploadRecord.createdDate = null;
        } else {
            // The stored long is turned back into a Date by the same converter used for writing.
            imageUploadRecord.createdDate = dateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex3)));
        }
        int columnIndex4 = cursor.getColumnIndex("tookAtText");
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            imageUploadRecord.fileName = null;
        } else {
            imageUploadRecord.fileName = cursor.getString(columnIndex4);
        }
        int columnIndex5 = cursor.getColumnIndex("imageType");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            imageUploadRecord.imageType = null;
        } else {
            // valueOf throws IllegalArgumentException if the stored text is not a current constant
            // name, which aborts the whole load.
            imageUploadRecord.imageType = CameraImageType.valueOf(cursor.getString(columnIndex5));
        }
        int columnIndex6 = cursor.getColumnIndex("videoType");
        if (columnIndex6 == -1 || cursor.isNull(columnIndex6)) {
            imageUploadRecord.videoType = null;
        } else {
            imageUploadRecord.videoType = CameraVideoType.valueOf(cursor.getString(columnIndex6));
        }
        int columnIndex7 = cursor.getColumnIndex("fileName");
        if (columnIndex7 == -1 || cursor.isNull(columnIndex7)) {
            imageUploadRecord.filePath = null;
        } else {
            imageUploadRecord.filePath = cursor.getString(columnIndex7);
        }
        int columnIndex8 = cursor.getColumnIndex("rating");
        if (columnIndex8 == -1 || cursor.isNull(columnIndex8)) {
            imageUploadRecord.sizeBytes = 0;
        } else {
            imageUploadRecord.sizeBytes = cursor.getInt(columnIndex8);
        }
        int columnIndex9 = cursor.getColumnIndex("protectedState");
        if (columnIndex9 == -1 || cursor.isNull(columnIndex9)) {
            imageUploadRecord.uploaded = null;
        } else {
            // The int is boxed and converted back to a Boolean; only SQL NULL or a missing column
            // gives a null field.
            imageUploadRecord.uploaded = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(Integer.valueOf(cursor.getInt(columnIndex9)));
        }
        int columnIndex10 = cursor.getColumnIndex("imagePixWidth");
        if (columnIndex10 == -1 || cursor.isNull(columnIndex10)) {
            imageUploadRecord.retryCount = 0;
        } else {
            imageUploadRecord.retryCount = cursor.getInt(columnIndex10);
        }
        int columnIndex11 = cursor.getColumnIndex("imagePixHeight");
        if (columnIndex11 == -1 || cursor.isNull(columnIndex11)) {
            imageUploadRecord.lastErrorCode = 0;
        } else {
            imageUploadRecord.lastErrorCode = cursor.getInt(columnIndex11);
        }
        int columnIndex12 = cursor.getColumnIndex("frameRate");
        if (columnIndex12 == -1 || cursor.isNull(columnIndex12)) {
            imageUploadRecord.priority = 0;
        } else {
            imageUploadRecord.priority = cursor.getInt(columnIndex12);
        }
        int columnIndex13 = cursor.getColumnIndex("duration");
        if (columnIndex13 == -1 || cursor.isNull(columnIndex13)) {
            imageUploadRecord.startOffset = 0L;
        } else {
            imageUploadRecord.startOffset = cursor.getLong(columnIndex13);
        }
        int columnIndex14 = cursor.getColumnIndex("fileSize");
        if (columnIndex14 == -1 || cursor.isNull(columnIndex14)) {
            imageUploadRecord.endOffset = 0L;
        } else {
            imageUploadRecord.endOffset = cursor.getLong(columnIndex14);
        }
        int columnIndex15 = cursor.getColumnIndex("uploadStatus");
        if (columnIndex15 == -1 || cursor.isNull(columnIndex15)) {
            imageUploadRecord.uploadStatus = null;
        } else {
            imageUploadRecord.uploadStatus = SmartDeviceImageUploadStatus.valueOf(cursor.getString(columnIndex15));
        }
        int columnIndex16 = cursor.getColumnIndex("storageId");
        if (columnIndex16 == -1 || cursor.isNull(columnIndex16)) {
            imageUploadRecord.width = 0;
        } else {
            imageUploadRecord.width = cursor.getInt(columnIndex16);
        }
        int columnIndex17 = cursor.getColumnIndex("dirNo");
        if (columnIndex17 == -1 || cursor.isNull(columnIndex17)) {
            imageUploadRecord.height = 0;
        } else {
            imageUploadRecord.height = cursor.getInt(columnIndex17);
        }
        int columnIndex18 = cursor.getColumnIndex("retentionImageDetail");
        if (columnIndex18 == -1 || cursor.isNull(columnIndex18)) {
            imageUploadRecord.deleted = null;
        } else {
            imageUploadRecord.deleted = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(Integer.valueOf(cursor.getInt(columnIndex18)));
        }
        int columnIndex19 = cursor.getColumnIndex("canUpload");
        if (columnIndex19 == -1 || cursor.isNull(columnIndex19)) {
            imageUploadRecord.hidden = null;
        } else {
            imageUploadRecord.hidden = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(Integer.valueOf(cursor.getInt(columnIndex19)));
        }
        int columnIndex20 = cursor.getColumnIndex("isClipFolder");
        if (columnIndex20 == -1 || cursor.isNull(columnIndex20)) {
            imageUploadRecord.rating = 0;
        } else {
            imageUploadRecord.rating = cursor.getInt(columnIndex20);
        }
    }

    /**
     * Supplies the empty records that loadFromCursor fills.
     */
    @Override
    public final Model newInstance() {
        return new ImageUploadRecord();
    }

    /**
     * Stores the generated key in rowId after an insert, so later updates, deletes and exists
     * checks address the new row.
     */
    @Override
    public final void updateAutoIncrement(Model model, Number number) {
        ((ImageUploadRecord) model).rowId = number.longValue();
    }
}
