package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.ArrayList;
import java.util.List;

import app.records.CountedRecord;

public final class SaveItemsTransformer implements TransactionBody {
    public final LanvoToUploadDao uploadDao;
    public final List items;

    public SaveItemsTransformer(LanvoToUploadDao uploadDao, List items) {
        this.uploadDao = uploadDao;
        this.items = items;
    }

    /**
     * Saves one WAITING_UPLOAD row per item inside the current transaction. Summaries come back in
     * input order, and empty input returns an empty list.
     */
    @Override
    public final Object run(TransactionHolder holder) {
        SmartDeviceImageUploadStatus smartDeviceImageUploadStatus = SmartDeviceImageUploadStatus.WAITING_UPLOAD;
        ArrayList arrayList = new ArrayList();
        for (CountedRecord m : (List<CountedRecord>) items) {
            LanvoToUploadRepository repository = uploadDao.repository;
            SmartDeviceImageUpload upload = new SmartDeviceImageUpload(m.index, m.label, m.size, smartDeviceImageUploadStatus, m.extra);
            upload.save(TransactionHolder.requireTransaction(holder).database);
            arrayList.add(repository.toSummary(upload));
        }
        return arrayList;
    }
}
