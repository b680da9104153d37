/*
 * Runs inside a database transaction to drop the stored image record of an upload summary whose
 * date has changed. execute looks up the LanvoTo upload summary for id through the owner's
 * settings repository. It deletes the SmartDeviceImageRecord with the summary's id only when the
 * summary is UPLOADED and its modificationDate differs from date.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public final class UploadedImageDeleter implements ResultTransformer {
    public final CameraImageReceiver owner;
    public final int id;
    public final Date date;

    public UploadedImageDeleter(CameraImageReceiver cameraImageReceiver, int i, Date date) {
        this.owner = cameraImageReceiver;
        this.id = i;
        this.date = date;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        // A null date, a missing summary or a summary without modificationDate skips all work.
        if (this.date != null) {
            LanvoToUploadSummary summary = this.owner.settingsRepository.findByIndex(this.id);
            if (summary != null) {
                Date modificationDate = summary.modificationDate;
                if (modificationDate != null) {
                    Date date = this.date;
                    SmartDeviceImageUploadStatus status = SmartDeviceImageUploadStatus.UPLOADED;
                    // An uploaded image whose date no longer matches is removed
                    if (summary.uploadStatus == status && date.compareTo(modificationDate) != 0) {
                        LanvoToUploadRepository settingsRepository = this.owner.settingsRepository;
                        DbTransactionHolder transaction = DbTransactionHolder.requireTransaction(dbTransactionHolder);
                        From from = SQLite.select().from(SmartDeviceImageRecord.class);
                        LongProperty idProperty = ImageRecordProperties2.ID;
                        // Example: summary.id 42 with status UPLOADED and a date one second off
                        // deletes the record with ID 42, while equal dates (compareTo == 0) keep
                        // it.
                        long imageId = summary.id;
                        BaseModel model = (SmartDeviceImageRecord) from.where(idProperty.eq(imageId)).querySingle();
                        if (model == null) {
                            // A summary whose record cannot be found throws CameraException
                            // carrying the id, instead of returning quietly.
                            throw new CameraException("SmartDeviceImage was not found [id=" + imageId + "]");
                        }
                        model.delete(transaction.database);
                    }
                }
            }
        }
        // The result is null on every path.
        return null;
    }
}
