/*
 * Transaction step that inserts one upload record for a camera image, unless a record with the
 * same object handle already exists. It returns the new row id, or -1L for a duplicate, as an
 * Object to fit ResultTransformer.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.camera.FindCameraImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Calendar;
import java.util.Date;

public final class ImageRecordInserter implements ResultTransformer {

    public final CameraImageReceiver owner;
    public final FindCameraImageSummary summary;
    public final int imageWidth;
    public final int imageHeight;
    public final int imageRotation;

    public ImageRecordInserter(CameraImageReceiver owner, FindCameraImageSummary summary, int imageWidth, int imageHeight, int imageRotation) {
        this.owner = owner;
        this.summary = summary;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageRotation = imageRotation;
    }

    @Override
    public final Object execute(DbTransactionHolder transaction) {
        CameraImageDetailStore device = owner.device;
        FindCameraImageSummary summary = this.summary;
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;
        int imageRotation = this.imageRotation;

        int objectHandle = summary.handle;
        ImageUploadRecord existing = SQLite.select().from(ImageUploadRecord.class).where(ImageColumns.objectHandle.eq(objectHandle)).querySingle();
        // A handle that is already present returns -1L and writes nothing. For example, a second
        // call for handle 42 after the first call has saved yields -1L.
        if (existing != null) {
            return -1L;
        }

        // The stored date is the current time passed through DateTruncator, not a date taken from
        // the summary.
        Date captureDate = DateTruncator.truncateToSeconds(Calendar.getInstance().getTime());
        SmartDeviceImageUploadStatus status = SmartDeviceImageUploadStatus.NORMAL;
        int handle = summary.handle;
        CameraImageType imageType = summary.imageType;
        CameraVideoType videoType = summary.videoType;
        // The summary's rating is stored in the record alongside the size and rotation given to
        // this object.
        int index = summary.rating;

        ImageUploadRecord record = new ImageUploadRecord(handle, captureDate, imageType, videoType, index, status, imageWidth, imageHeight, imageRotation);
        // Saved through the transaction's database, so the write belongs to that transaction.
        record.save(DbTransactionHolder.requireTransaction(transaction).database);
        return record.rowId;
    }
}
