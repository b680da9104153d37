/*
 * Fills ImageRecord objects from a DBFlow query cursor. The constructor fetches the Date converter
 * from the generated database holder, and newInstance supplies the empty record that
 * loadFromCursor fills. Each column is looked up by name, so column order in the query does not
 * matter. A column that is missing (index -1) or SQL NULL gives 0 for primitive fields and null
 * for object fields.
 */
package app.backend;

import android.database.Cursor;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

import java.util.Date;

public final class ImageRecordAdapter2 extends QueryModelAdapter {

    public final DateConverter dateConverter;

    public ImageRecordAdapter2(GeneratedDatabaseHolder holder, DatabaseDefinition db) {
        super(db);
        // The Date converter is taken from the holder once, whereas Boolean columns look up
        // FlowManager's global converter on each read.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class getModelClass() {
        return ImageRecord.class;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model item) {
        ImageRecord record = (ImageRecord) item;

        // Columns are paired with fields exactly as written, e.g. objectHandle fills orientation
        // and tookAtText fills fileName. Changing either side means editing that pair only.
        int idx = cursor.getColumnIndex("id");
        record.rowId = (idx == -1 || cursor.isNull(idx)) ? 0L : cursor.getLong(idx);

        idx = cursor.getColumnIndex("objectHandle");
        record.orientation = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("tookAt");
        // The stored long is passed to the converter as a Long to produce a Date.
        record.captureDate = (idx == -1 || cursor.isNull(idx))
                ? null
                : dateConverter.getModelValue(Long.valueOf(cursor.getLong(idx)));

        idx = cursor.getColumnIndex("tookAtText");
        record.fileName = (idx == -1 || cursor.isNull(idx)) ? null : cursor.getString(idx);

        idx = cursor.getColumnIndex("imageType");
        // Enum.valueOf throws IllegalArgumentException when the stored text is not exactly a
        // constant name, and that exception aborts the whole row load.
        record.imageType = (idx == -1 || cursor.isNull(idx))
                ? null
                : CameraImageType.valueOf(cursor.getString(idx));

        idx = cursor.getColumnIndex("videoType");
        record.videoType = (idx == -1 || cursor.isNull(idx))
                ? null
                : CameraVideoType.valueOf(cursor.getString(idx));

        idx = cursor.getColumnIndex("fileName");
        record.filePath = (idx == -1 || cursor.isNull(idx)) ? null : cursor.getString(idx);

        idx = cursor.getColumnIndex("rating");
        record.width = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("protectedState");
        // Booleans are stored as integers and turned into Boolean by DBFlow's converter. A NULL
        // leaves the field null, so these fields have three states.
        record.isHdr = (idx == -1 || cursor.isNull(idx))
                ? null
                : (Boolean) FlowManager.getTypeConverterForClass(Boolean.class)
                .getModelValue(cursor.getInt(idx));

        idx = cursor.getColumnIndex("imagePixWidth");
        record.height = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("imagePixHeight");
        record.rotation = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("frameRate");
        record.frameCount = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("duration");
        // The duration column fills createdAt and the fileSize column fills modifiedAt, both as
        // longs.
        record.createdAt = (idx == -1 || cursor.isNull(idx)) ? 0L : cursor.getLong(idx);

        idx = cursor.getColumnIndex("fileSize");
        record.modifiedAt = (idx == -1 || cursor.isNull(idx)) ? 0L : cursor.getLong(idx);

        idx = cursor.getColumnIndex("uploadStatus");
        // As with the other enum columns, unknown text throws rather than yielding null.
        record.uploadStatus = (idx == -1 || cursor.isNull(idx))
                ? null
                : SmartDeviceImageUploadStatus.valueOf(cursor.getString(idx));

        idx = cursor.getColumnIndex("storageId");
        record.uploadAttempts = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("dirNo");
        record.priority = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);

        idx = cursor.getColumnIndex("retentionImageDetail");
        record.isUploaded = (idx == -1 || cursor.isNull(idx))
                ? null
                : (Boolean) FlowManager.getTypeConverterForClass(Boolean.class)
                .getModelValue(cursor.getInt(idx));

        idx = cursor.getColumnIndex("canUpload");
        record.isDeleted = (idx == -1 || cursor.isNull(idx))
                ? null
                : (Boolean) FlowManager.getTypeConverterForClass(Boolean.class)
                .getModelValue(cursor.getInt(idx));

        idx = cursor.getColumnIndex("isClipFolder");
        // isClipFolder is read as an int into flags, not converted to Boolean like the other
        // flag-like columns.
        record.flags = (idx == -1 || cursor.isNull(idx)) ? 0 : cursor.getInt(idx);
    }

    @Override
    public final Model newInstance() {
        // loadFromCursor casts its Model to ImageRecord, so it must receive instances made here or
        // other ImageRecords.
        return new ImageRecord();
    }
}
