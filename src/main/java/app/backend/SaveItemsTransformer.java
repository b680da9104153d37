/*
 * Saves one SmartDeviceImageUpload, marked WAITING_UPLOAD, for each CountedRecord in the list into
 * the holder's transaction database. It returns the repository's summaries of those uploads in
 * input order. An empty list saves nothing and returns an empty list.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.ArrayList;
import java.util.List;

import app.records.CountedRecord;

public final class SaveItemsTransformer implements ResultTransformer {
    public final LanvoToUploadManager uploadDao;
    public final List items;

    public SaveItemsTransformer(LanvoToUploadManager uploadDao, List items) {
        this.uploadDao = uploadDao;
        this.items = items;
    }

    @Override
    public final Object execute(DbTransactionHolder holder) {
        SmartDeviceImageUploadStatus smartDeviceImageUploadStatus = SmartDeviceImageUploadStatus.WAITING_UPLOAD;
        ArrayList arrayList = new ArrayList();
        for (CountedRecord m : (List<CountedRecord>) items) {
            LanvoToUploadRepository repository = uploadDao.uploadDao;
            // The record's index, name, count and total are copied into the new upload row.
            SmartDeviceImageUpload upload = new SmartDeviceImageUpload(m.index, m.name, m.count, smartDeviceImageUploadStatus, m.total);
            // Each row is saved before its summary is built and added.
            upload.save(DbTransactionHolder.requireTransaction(holder).database);
            arrayList.add(repository.toSummary(upload));
        }
        return arrayList;
    }
}
