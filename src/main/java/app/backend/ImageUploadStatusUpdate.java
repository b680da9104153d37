package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Writes one image's upload status: the voice status for WAV, the image status for every other
 * type. The owner runs it in a transaction directly, or posts it to its executor, where run()
 * opens that transaction.
 */
public final class ImageUploadStatusUpdate implements Runnable, ResultTransformer {
    public final WaitingUploadRequeuer owner;
    public final long imageId;
    public final SmartDeviceImageUploadStatus status;
    public final SmartDeviceImageType imageType;

    public ImageUploadStatusUpdate(WaitingUploadRequeuer owner, long imageId, SmartDeviceImageUploadStatus status, SmartDeviceImageType imageType) {
        this.owner = owner;
        this.imageId = imageId;
        this.status = status;
        this.imageType = imageType;
    }

    @Override
    public final void run() {
        owner.retryQueue.runInTransaction(this);
    }

    @Override
    public final Object execute(DbTransactionHolder holder) {
        SmartDeviceImageRecord record = SQLite.select()
                .from(SmartDeviceImageRecord.class)
                .where(ImageRecordProperties2.ID.eq(imageId))
                .querySingle();
        // An image that is gone by now is left alone.
        if (record == null) {
            return null;
        }
        if (imageType == SmartDeviceImageType.WAV) {
            record.retryUploadStatus = status;
        } else {
            record.uploadStatus = status;
        }
        record.update(holder.database);
        return null;
    }
}
