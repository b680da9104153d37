/*
 * Transaction step that deletes the upload record whose id column equals imageId, using the
 * database from the caller's transaction, and returns null.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public final class DeleteSmartDeviceImageTask implements ResultTransformer {
    public final SmartDeviceImageHandler store;
    public final long imageId;

    public DeleteSmartDeviceImageTask(SmartDeviceImageHandler store, long imageId) {
        this.store = store;
        this.imageId = imageId;
    }

    @Override
    public final Object execute(DbTransactionHolder transaction) {
        CameraImageDetailStore session = this.store.session;
        long imageId = this.imageId;
        // The holder is obtained before the query so that the delete runs against that
        // transaction's database.
        DbTransactionHolder holder = DbTransactionHolder.requireTransaction(transaction);
        BaseModel model = SQLite.select().from(ImageUploadRecord.class).where(ImageColumns.id.eq(imageId)).querySingle();
        // A missing row throws CameraException naming the id, e.g. "[id=42]", and nothing is
        // deleted.
        if (model == null) {
            throw new CameraException("SmartDeviceImage was not found [id=" + imageId + "]");
        }
        model.delete(holder.database);
        return null;
    }
}
