/*
 * Fills an existing upload record from a camera image detail plus its metadata and saves it inside
 * a caller-supplied transaction. It also looks up one record by object handle and turns records
 * into summary objects. Each lookup is a single-row DBFlow query. Each of the two toSummary
 * overloads passes record fields to the summary constructor by position.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetailFromObjectPropCode;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public final class CameraImageDetailStore {
    public static final Logger2 LOGGER = new Logger2(CameraImageDetailStore.class);

    /**
     * The rowId argument is matched against the id column, so no matching row throws
     * CameraException before anything is written. The value returned is the saved record's rowId
     * field.
     */
    public final long saveDetail(DbTransactionHolder txn, long rowId, CameraImageDetail detail, CameraImageDetailFromObjectPropCode metadata) {
        ImageUploadRecord record = SQLite.select()
                .from(ImageUploadRecord.class)
                .where(ImageColumns.id.eq(rowId))
                .querySingle();
        if (record == null) {
            throw new CameraException();
        }
        Date date = detail.createdDate;
        // The date is rendered as four-digit year, month and day separated by slashes, in the
        // device's default time zone. The same instant can give a different day on devices set to
        // different zones. A null date yields an empty string.
        String formattedDate = date != null
                ? DateTimeFormatter.ofPattern("yyyy/MM/dd").format(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime())
                : "";
        record.createdDate = date;
        // The file name column receives the formatted creation date, not a name taken from the
        // detail.
        record.fileName = formattedDate;
        record.filePath = detail.filePath;
        record.uploaded = detail.uploaded;
        record.retryCount = detail.retryCount;
        record.lastErrorCode = detail.lastErrorCode;
        // Only priority and startOffset come from the metadata; the other copied values come from
        // the detail.
        record.priority = metadata.priority;
        record.startOffset = metadata.startOffset;
        record.endOffset = detail.endOffset;
        // Every save sets deleted to TRUE, whatever the detail holds.
        record.deleted = Boolean.TRUE;
        record.save(DbTransactionHolder.requireTransaction(txn).database);
        return record.rowId;
    }

    /**
     * Matches on the objectHandle column, not on id, and returns null when no row has that handle.
     */
    public final SmartDeviceFindCameraImageSummary findSummaryById(int objectHandle) {
        ImageUploadRecord record = SQLite.select().from(ImageUploadRecord.class).where(ImageColumns.objectHandle.eq(objectHandle)).querySingle();
        if (record != null) {
            return toSummary(record);
        }
        return null;
    }

    /**
     * Arguments are positional, so any change to the summary constructor's parameter order must be
     * mirrored in both overloads.
     */
    public static SmartDeviceFindCameraImageSummary toSummary(ImageUploadRecord record) {
        return new SmartDeviceFindCameraImageSummary(record.rowId, record.id, record.createdDate, record.fileName, record.imageType, record.videoType, record.filePath, record.sizeBytes, record.uploaded, record.retryCount, record.lastErrorCode, record.priority, record.startOffset, record.endOffset, record.uploadStatus, record.width, record.height, record.deleted, record.hidden, record.rating);
    }

    /**
     * Fills the same constructor from an ImageRecord, whose fields sit in different slots than in
     * the ImageUploadRecord overload.
     */
    public static SmartDeviceFindCameraImageSummary toSummary(ImageRecord record) {
        return new SmartDeviceFindCameraImageSummary(record.rowId, record.orientation, record.captureDate, record.fileName, record.imageType, record.videoType, record.filePath, record.width, record.isHdr, record.height, record.rotation, record.frameCount, record.createdAt, record.modifiedAt, record.uploadStatus, record.uploadAttempts, record.priority, record.isUploaded, record.isDeleted, record.flags);
    }
}
