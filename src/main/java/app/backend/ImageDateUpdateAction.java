/*
 * A database-transaction step that loads one SmartDeviceImageRecord by id, sets its analyzedDate,
 * and saves it through the transaction's database. A missing row raises CameraException, so the
 * caller sees a failure; otherwise the result is null.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

public final class ImageDateUpdateAction implements ResultTransformer {
    public final ImageCleanupManager holder;
    public final long recordId;
    public final Date newDate;

    public ImageDateUpdateAction(ImageCleanupManager holder, Long recordId, Date newDate) {
        this.holder = holder;
        // Unboxing here throws NullPointerException for a null id when the object is constructed,
        // not later in execute.
        this.recordId = recordId.longValue();
        this.newDate = newDate;
    }

    @Override
    public final Object execute(DbTransactionHolder tx) {
        SmartDeviceImageRepository target = this.holder.summaryStore;
        long recordId = this.recordId;
        Date newDate = this.newDate;
        SmartDeviceImageRecord record = SQLite.select().from(SmartDeviceImageRecord.class).where(ImageRecordProperties2.ID.eq(recordId)).querySingle();
        if (record == null) {
            throw new CameraException();
        }
        record.analyzedDate = newDate;
        record.save(DbTransactionHolder.requireTransaction(tx).database);
        return null;
    }
}
