/*
 * Mutable record of one image upload, carrying path, size, status, progress, transaction id and
 * error cause, plus the row id from RowIdModel.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.Date;

public final class SmartDeviceImageUpload extends RowIdModel {
    public long startTime;
    public int imageIndex;
    public Date createdDate;
    public String imagePath;
    public long imageSize;
    public SmartDeviceImageUploadStatus uploadStatus;
    public long bytesSent;
    public boolean completed;
    public Long transactionId;
    public LanvoToUploadErrorCause errorCause;

    /**
     * Leaves every field at its Java default: completed is false, numbers are 0 and references are
     * null.
     */
    public SmartDeviceImageUpload() {
    }

    /**
     * Starts progress at zero bytes with no error cause and marks completed true. startTime is
     * left at 0 and createdDate at null.
     */
    public SmartDeviceImageUpload(int imageIndex, String imagePath, long imageSize, SmartDeviceImageUploadStatus uploadStatus, Long transactionId) {
        this.imageIndex = imageIndex;
        this.createdDate = null;
        this.imagePath = imagePath;
        this.imageSize = imageSize;
        this.uploadStatus = uploadStatus;
        this.bytesSent = 0L;
        this.completed = true;
        this.transactionId = transactionId;
        this.errorCause = null;
    }
}
