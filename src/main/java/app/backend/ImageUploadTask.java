/*
 * Carries the summary fields of one upload record and, when run with a transaction holder, writes
 * them through the manager's uploadDao.updateSummary for the record id fixed at construction.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.Date;

public final class ImageUploadTask implements ResultTransformer {
    /**
     * These mutable fields are read only when execute runs, so they must be set beforehand;
     * changes made later are not written.
     */
    public Date date;
    public LanvoToUploadErrorCause errorCause;
    public String fileName;
    public Long fileSize;
    public Long height;
    public final long id;
    public final LanvoToUploadManager owner;
    public SmartDeviceImageUploadStatus uploadStatus;
    public Boolean uploaded;
    public Long width;

    public ImageUploadTask(LanvoToUploadManager owner2, long id2) {
        this.owner = owner2;
        this.id = id2;
    }

    @Override
    public final Object execute(DbTransactionHolder holder) {
        // The argument between uploaded and errorCause is always passed as null.
        return this.owner.uploadDao.updateSummary(holder, this.id, this.date, this.fileName, this.fileSize, this.uploadStatus, this.width, this.height, this.uploaded, null, this.errorCause);
    }
}
