/*
 * Within a database transaction, marks one image's upload record as ERROR with cause
 * NO_SUCH_FILE_IN_CAMERA, but only while its summary still shows WAITING_UPLOAD, and returns the
 * updated summary. If there is no summary, or it is in any other state, nothing is written and
 * null is returned.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class UploadErrorStatusTask implements ResultTransformer {
    public final LanvoToUploadManager owner;
    public final Integer imageId;

    public UploadErrorStatusTask(LanvoToUploadManager repo, int imageId) {
        this.owner = repo;
        this.imageId = imageId;
    }

    @Override
    public final Object execute(DbTransactionHolder wrappedHolder) {
        LanvoToUploadRepository repo = this.owner.uploadDao;
        int imageId = this.imageId.intValue();

        // 1) 현재 상태 조회
        LanvoToUploadSummary summary = repo.findByIndex(imageId);
        if (summary == null) {
            return null;
        }

        // 2) WAITING_UPLOAD 상태일 때만 업데이트
        if (summary.uploadStatus != SmartDeviceImageUploadStatus.WAITING_UPLOAD) {
            return null;
        }

        // The row is matched where its object handle equals imageId. If a waiting summary exists
        // but this row is missing, CameraException is thrown instead of null being returned.
        SmartDeviceImageUpload upload = SQLite.select().from(SmartDeviceImageUpload.class).where(UploadItemProperties.objectHandleProperty.eq(imageId)).querySingle();
        if (upload == null) {
            throw new CameraException();
        }

        upload.uploadStatus = SmartDeviceImageUploadStatus.ERROR;
        upload.errorCause = LanvoToUploadErrorCause.NO_SUCH_FILE_IN_CAMERA;

        // The save uses the database from the transaction holder passed to execute, so the write
        // belongs to that transaction.
        upload.save(DbTransactionHolder.requireTransaction(wrappedHolder).database);
        return repo.toSummary(upload);
    }
}
