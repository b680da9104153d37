/*
 * Deletes one SmartDeviceImageRecord by id inside a database transaction, as a ResultTransformer
 * whose Void result is null when the delete succeeds.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public final class SmartDeviceImageDeleter implements ResultTransformer<Void> {
    public final ImageCleanupManager repository;
    public final long id;

    public SmartDeviceImageDeleter(ImageCleanupManager imageCleanupManager, long id) {
        this.repository = imageCleanupManager;
        this.id = id;
    }

    @Override
    public final Void execute(DbTransactionHolder dbTransactionHolder) {
        SmartDeviceImageRepository smartDeviceImageRepository = this.repository.summaryStore;
        long imageId = this.id;
        DbTransactionHolder requireTransaction = DbTransactionHolder.requireTransaction(dbTransactionHolder);
        BaseModel baseModel = (SmartDeviceImageRecord) SQLite.select().from(SmartDeviceImageRecord.class).where(ImageRecordProperties2.ID.eq(imageId)).querySingle();
        if (baseModel != null) {
            baseModel.delete(requireTransaction.database);
            return null;
        }
        throw new CameraException(String.format("SmartDeviceImage was not found [id=%s]", Long.valueOf(imageId)));
    }
}
