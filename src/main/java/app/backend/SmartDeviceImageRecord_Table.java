/*
 * Maps SmartDeviceImageRecord objects to rows of the smart_device_image SQLite table for DBFlow,
 * and back. bindToInsertValues writes every column except id into ContentValues, and
 * loadFromCursor fills a record from a query row. The auto-increment methods keep the record's
 * rowId and the id column in step, so getPrimaryConditionClause can find the row again. Both
 * directions use the same column-to-field pairing, so a field written under one column is read
 * back from that column. All Date columns go through the one DateConverter taken from the holder
 * in the constructor.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

/**
 * The table of the images saved on this device (`smart_device_image`): its columns are those of
 * ImageRecordProperties2, each stored from the record field in the same place of the
 * SmartDeviceImageRecord constructor. The id is the record's rowId.
 */
public final class SmartDeviceImageRecord_Table extends ModelAdapter {
    /**
     * Public alias of the deletedAt column property; the value in that column comes from the
     * record's analyzedDate in bindToInsertValues and goes back into analyzedDate in
     * loadFromCursor.
     */
    public static final Property deleted_at = ImageRecordProperties2.DELETED_AT;

    /**
     * Shared by the four Date columns (transferredAt, tookAt, deletedAt, voiceTookAt), for both
     * writing and reading.
     */
    private final DateConverter dateConverter;

    public SmartDeviceImageRecord_Table(GeneratedDatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast is needed because the holder returns a general type converter; if the converter
        // registered for Date is not a DateConverter, construction throws ClassCastException.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public Class getModelClass() {
        return SmartDeviceImageRecord.class;
    }

    @Override
    public String getTableName() {
        return "`smart_device_image`";
    }

    @Override
    public String getCreationQuery() {
        // Enum columns are TEXT holding the constant name, and booleans and dates are INTEGER.
        // AUTOINCREMENT lets SQLite choose id on insert, and IF NOT EXISTS leaves an existing
        // table as it is.
        return "CREATE TABLE IF NOT EXISTS `smart_device_image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`imageType` TEXT,`rawType` INTEGER,`imageSize` TEXT,`uri` TEXT,`saveUri` TEXT,`transferredAt` INTEGER,`tookAt` INTEGER,`deletedAt` INTEGER,`uploadStatus` TEXT,`imageByteSize` INTEGER,`fileName` TEXT,`filePath` TEXT,`voiceFileName` TEXT,`voiceFilePath` TEXT,`voiceTookAt` INTEGER,`voiceByteSize` INTEGER,`voiceUploadStatus` TEXT,`cropped` INTEGER,`existIptc` INTEGER,`exifOrientationRotate` INTEGER,`savedFileName` TEXT,`imageSizeWidth` INTEGER,`imageSizeHeight` INTEGER,`imageOrientation` TEXT,`protectedState` INTEGER,`rating` INTEGER,`lensNameId` INTEGER)";
    }

    @Override
    public String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public Number getAutoIncrementingId(Model model) {
        // Before an insert this is whatever rowId the record holds; after an insert it is the
        // value updateAutoIncrement stored.
        return ((SmartDeviceImageRecord) model).rowId;
    }

    /**
     * Stores the id produced by the insert as a long in rowId, so later lookups by primary key
     * match the new row.
     */
    @Override
    public void updateAutoIncrement(Model model, Number id) {
        ((SmartDeviceImageRecord) model).rowId = id.longValue();
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Model model) {
        // Matches rows on id = rowId only; no other column takes part.
        return ConditionGroup.clause().and(ImageRecordProperties2.ID.eq(((SmartDeviceImageRecord) model).rowId));
    }

    @Override
    public BaseProperty getProperty(String columnName) {
        // Looks the property up by its column name; what an unknown name gives is decided by
        // ImageRecordProperties2.
        return ImageRecordProperties2.getPropertyByColumnName(columnName);
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        // The same 28 columns, named in the same order as the creation query.
        return new IProperty[]{ImageRecordProperties2.ID, ImageRecordProperties2.IMAGE_TYPE, ImageRecordProperties2.RAW_TYPE, ImageRecordProperties2.IMAGE_SIZE, ImageRecordProperties2.URI, ImageRecordProperties2.SAVE_URI, ImageRecordProperties2.TRANSFERRED_AT, ImageRecordProperties2.TOOK_AT, ImageRecordProperties2.DELETED_AT, ImageRecordProperties2.UPLOAD_STATUS, ImageRecordProperties2.IMAGE_BYTE_SIZE, ImageRecordProperties2.FILE_NAME, ImageRecordProperties2.FILE_PATH, ImageRecordProperties2.VOICE_FILE_NAME, ImageRecordProperties2.VOICE_FILE_PATH, ImageRecordProperties2.VOICE_TOOK_AT, ImageRecordProperties2.VOICE_BYTE_SIZE, ImageRecordProperties2.VOICE_UPLOAD_STATUS, ImageRecordProperties2.CROPPED, ImageRecordProperties2.EXIST_IPTC, ImageRecordProperties2.EXIF_ORIENTATION_ROTATE, ImageRecordProperties2.SAVED_FILE_NAME, ImageRecordProperties2.IMAGE_SIZE_WIDTH, ImageRecordProperties2.IMAGE_SIZE_HEIGHT, ImageRecordProperties2.IMAGE_ORIENTATION, ImageRecordProperties2.PROTECTED_STATE, ImageRecordProperties2.RATING, ImageRecordProperties2.LENS_NAME_ID};
    }

    /** Every column but id, which SQLite assigns. */
    @Override
    public void bindToInsertValues(ContentValues values, Model model) {
        SmartDeviceImageRecord record = (SmartDeviceImageRecord) model;
        // Enums are stored by name(), and a null enum as NULL. loadFromCursor turns the name back
        // with valueOf, so renaming a constant makes existing rows throw IllegalArgumentException
        // on load.
        values.put(ImageRecordProperties2.IMAGE_TYPE.getCursorKey(), record.imageType != null ? record.imageType.name() : null);
        // The rawType column holds the record's errorCode, and loadFromCursor reads rawType back
        // into errorCode, so the pairing holds both ways.
        values.put(ImageRecordProperties2.RAW_TYPE.getCursorKey(), record.errorCode);
        values.put(ImageRecordProperties2.IMAGE_SIZE.getCursorKey(), record.imageSize != null ? record.imageSize.name() : null);
        // Only a non-null uri goes through UriTypeConverter; the read side parses the stored text
        // with Uri.parse.
        values.put(ImageRecordProperties2.URI.getCursorKey(), record.uri != null ? UriTypeConverter.getDBValue(record.uri) : null);
        values.put(ImageRecordProperties2.SAVE_URI.getCursorKey(), record.fileName);
        // Dates go through dateConverter: transferredAt from createdDate, tookAt from updatedDate
        // and deletedAt from analyzedDate, each read back into the same field.
        values.put(ImageRecordProperties2.TRANSFERRED_AT.getCursorKey(), dateConverter.getDBValue(record.createdDate));
        values.put(ImageRecordProperties2.TOOK_AT.getCursorKey(), dateConverter.getDBValue(record.updatedDate));
        values.put(ImageRecordProperties2.DELETED_AT.getCursorKey(), dateConverter.getDBValue(record.analyzedDate));
        values.put(ImageRecordProperties2.UPLOAD_STATUS.getCursorKey(), record.uploadStatus != null ? record.uploadStatus.name() : null);
        // imageByteSize holds cameraId; it is read back with getLong, or as null when the column
        // is NULL.
        values.put(ImageRecordProperties2.IMAGE_BYTE_SIZE.getCursorKey(), record.cameraId);
        values.put(ImageRecordProperties2.FILE_NAME.getCursorKey(), record.title);
        values.put(ImageRecordProperties2.FILE_PATH.getCursorKey(), record.description);
        values.put(ImageRecordProperties2.VOICE_FILE_NAME.getCursorKey(), record.remoteId);
        values.put(ImageRecordProperties2.VOICE_FILE_PATH.getCursorKey(), record.remoteUrl);
        values.put(ImageRecordProperties2.VOICE_TOOK_AT.getCursorKey(), dateConverter.getDBValue(record.uploadedDate));
        values.put(ImageRecordProperties2.VOICE_BYTE_SIZE.getCursorKey(), record.fileSize);
        values.put(ImageRecordProperties2.VOICE_UPLOAD_STATUS.getCursorKey(), record.retryUploadStatus != null ? record.retryUploadStatus.name() : null);
        // Booleans are stored as 1 or 0; for example, isFavorite true writes 1 to cropped, and
        // loading gives true only for exactly 1.
        values.put(ImageRecordProperties2.CROPPED.getCursorKey(), record.isFavorite ? 1 : 0);
        values.put(ImageRecordProperties2.EXIST_IPTC.getCursorKey(), record.isHidden ? 1 : 0);
        values.put(ImageRecordProperties2.EXIF_ORIENTATION_ROTATE.getCursorKey(), record.rotation);
        values.put(ImageRecordProperties2.SAVED_FILE_NAME.getCursorKey(), record.checksum);
        values.put(ImageRecordProperties2.IMAGE_SIZE_WIDTH.getCursorKey(), record.width);
        values.put(ImageRecordProperties2.IMAGE_SIZE_HEIGHT.getCursorKey(), record.height);
        values.put(ImageRecordProperties2.IMAGE_ORIENTATION.getCursorKey(), record.orientation != null ? record.orientation.name() : null);
        // isProcessed keeps three states: null writes NULL, true writes 1 and false writes 0, and
        // loadFromCursor gives null back for NULL.
        values.put(ImageRecordProperties2.PROTECTED_STATE.getCursorKey(), record.isProcessed == null ? null : (record.isProcessed ? 1 : 0));
        // rating holds sequenceNumber and lensNameId holds durationMs; both may be null.
        values.put(ImageRecordProperties2.RATING.getCursorKey(), record.sequenceNumber);
        values.put(ImageRecordProperties2.LENS_NAME_ID.getCursorKey(), record.durationMs);
    }

    /**
     * True when the cursor has no such column (getColumnIndex gives -1) or the value there is
     * NULL, so a query that leaves out a column loads that field with its default instead of
     * failing.
     */
    private static boolean isNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index);
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model model) {
        SmartDeviceImageRecord record = (SmartDeviceImageRecord) model;
        // Defaults when a column is absent or NULL: 0 for rowId, errorCode and rotation, false for
        // isFavorite and isHidden, and null for every other field. For example, a row with rawType
        // NULL loads errorCode 0, which is then written back as 0, not NULL.
        record.rowId = isNull(cursor, "id") ? 0L : cursor.getLong(cursor.getColumnIndex("id"));
        record.imageType = isNull(cursor, "imageType") ? null : SmartDeviceImageType.valueOf(cursor.getString(cursor.getColumnIndex("imageType")));
        record.errorCode = isNull(cursor, "rawType") ? 0 : cursor.getInt(cursor.getColumnIndex("rawType"));
        record.imageSize = isNull(cursor, "imageSize") ? null : SmartDeviceImageSize.valueOf(cursor.getString(cursor.getColumnIndex("imageSize")));
        // Uri.parse runs on the stored text exactly as it was saved.
        record.uri = isNull(cursor, "uri") ? null : Uri.parse(cursor.getString(cursor.getColumnIndex("uri")));
        record.fileName = isNull(cursor, "saveUri") ? null : cursor.getString(cursor.getColumnIndex("saveUri"));
        // Each INTEGER date is read as a long and handed to dateConverter.getModelValue only when
        // it is not NULL.
        record.createdDate = isNull(cursor, "transferredAt") ? null : dateConverter.getModelValue(cursor.getLong(cursor.getColumnIndex("transferredAt")));
        record.updatedDate = isNull(cursor, "tookAt") ? null : dateConverter.getModelValue(cursor.getLong(cursor.getColumnIndex("tookAt")));
        record.analyzedDate = isNull(cursor, "deletedAt") ? null : dateConverter.getModelValue(cursor.getLong(cursor.getColumnIndex("deletedAt")));
        record.uploadStatus = isNull(cursor, "uploadStatus") ? null : SmartDeviceImageUploadStatus.valueOf(cursor.getString(cursor.getColumnIndex("uploadStatus")));
        record.cameraId = isNull(cursor, "imageByteSize") ? null : cursor.getLong(cursor.getColumnIndex("imageByteSize"));
        record.title = isNull(cursor, "fileName") ? null : cursor.getString(cursor.getColumnIndex("fileName"));
        record.description = isNull(cursor, "filePath") ? null : cursor.getString(cursor.getColumnIndex("filePath"));
        record.remoteId = isNull(cursor, "voiceFileName") ? null : cursor.getString(cursor.getColumnIndex("voiceFileName"));
        record.remoteUrl = isNull(cursor, "voiceFilePath") ? null : cursor.getString(cursor.getColumnIndex("voiceFilePath"));
        record.uploadedDate = isNull(cursor, "voiceTookAt") ? null : dateConverter.getModelValue(cursor.getLong(cursor.getColumnIndex("voiceTookAt")));
        record.fileSize = isNull(cursor, "voiceByteSize") ? null : cursor.getLong(cursor.getColumnIndex("voiceByteSize"));
        record.retryUploadStatus = isNull(cursor, "voiceUploadStatus") ? null : SmartDeviceImageUploadStatus.valueOf(cursor.getString(cursor.getColumnIndex("voiceUploadStatus")));
        // Any stored value other than 1, such as 2, loads as false.
        record.isFavorite = !isNull(cursor, "cropped") && cursor.getInt(cursor.getColumnIndex("cropped")) == 1;
        record.isHidden = !isNull(cursor, "existIptc") && cursor.getInt(cursor.getColumnIndex("existIptc")) == 1;
        record.rotation = isNull(cursor, "exifOrientationRotate") ? 0 : cursor.getInt(cursor.getColumnIndex("exifOrientationRotate"));
        record.checksum = isNull(cursor, "savedFileName") ? null : cursor.getString(cursor.getColumnIndex("savedFileName"));
        // width and height are read with getLong into fields that take null when the column is
        // NULL.
        record.width = isNull(cursor, "imageSizeWidth") ? null : cursor.getLong(cursor.getColumnIndex("imageSizeWidth"));
        record.height = isNull(cursor, "imageSizeHeight") ? null : cursor.getLong(cursor.getColumnIndex("imageSizeHeight"));
        record.orientation = isNull(cursor, "imageOrientation") ? null : ImageAnalyzeOrientType.valueOf(cursor.getString(cursor.getColumnIndex("imageOrientation")));
        // Unlike isFavorite and isHidden, a NULL here stays null instead of becoming false.
        record.isProcessed = isNull(cursor, "protectedState") ? null : cursor.getInt(cursor.getColumnIndex("protectedState")) == 1;
        record.sequenceNumber = isNull(cursor, "rating") ? null : cursor.getInt(cursor.getColumnIndex("rating"));
        record.durationMs = isNull(cursor, "lensNameId") ? null : cursor.getLong(cursor.getColumnIndex("lensNameId"));
    }
}
