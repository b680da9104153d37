package app.backend;

import app.records.CountedRecord;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the given records for upload inside the caller's transaction: one upload row each (object
 * handle, file name, size and the found image's id), waiting to be uploaded. Returns their
 * summaries.
 */
public final class InsertRecordsTransaction implements ResultTransformer {
    public final LanvoToUploadManager owner;
    public final List records;

    public InsertRecordsTransaction(LanvoToUploadManager owner, List records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        DbTransactionHolder holder = DbTransactionHolder.requireTransaction(dbTransactionHolder);
        List inserted = new ArrayList();
        for (Object item : records) {
            CountedRecord record = (CountedRecord) item;
            SmartDeviceImageUpload upload = new SmartDeviceImageUpload(record.index, record.name, record.count, SmartDeviceImageUploadStatus.WAITING_UPLOAD, record.total);
            upload.save(holder.database);
            inserted.add(owner.uploadDao.toSummary(upload));
        }
        return inserted;
    }
}
