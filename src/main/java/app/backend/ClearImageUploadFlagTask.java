/*
 * Database transaction step that finds the upload record whose object handle equals imageId, sets
 * its deleted flag to false, saves it using the caller's transaction and returns the record's id.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class ClearImageUploadFlagTask implements ResultTransformer {
    public final SmartDeviceImageHandler store;
    public final int imageId;

    public ClearImageUploadFlagTask(SmartDeviceImageHandler store, int imageId) {
        this.store = store;
        this.imageId = imageId;
    }

    @Override
    public final Object execute(DbTransactionHolder transaction) {
        CameraImageDetailStore session = this.store.session;
        ImageUploadRecord record = SQLite.select().from(ImageUploadRecord.class).where(ImageColumns.objectHandle.eq(imageId)).querySingle();
        // A missing row throws CameraException before anything is saved.
        if (record == null) {
            throw new CameraException();
        } else {
            record.deleted = false;
            record.save(DbTransactionHolder.requireTransaction(transaction).database);
            return record.id;
        }
    }
}
