/*
 * Upload event payload with an event code, an object id, an upload type, a position and a Long
 * stored as sizeBytes.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode;
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType;

public final class UploadEvent extends CameraConnectionSettings {
    public final EventCode eventCode;
    public final Long sizeBytes;

    public Long objectId;
    public FtpUploadType uploadType;
    public int position;

    public UploadEvent(EventCode eventCode) {
        // The code-only form fixes sizeBytes at 0, leaves objectId and uploadType null and leaves
        // position at 0.
        sizeBytes = 0L;
        this.eventCode = eventCode;
    }

    public UploadEvent(EventCode eventCode, int position, Long objectId,
                       FtpUploadType uploadType, Long sizeBytes) {
        this.eventCode = eventCode;
        this.position  = position;
        this.objectId  = objectId;
        this.uploadType = uploadType;
        this.sizeBytes = sizeBytes;
    }

    /**
     * This form leaves position at 0; it is the only field the five-argument form sets that this
     * one does not.
     */
    public UploadEvent(EventCode eventCode, Long objectId, FtpUploadType uploadType, Long sizeBytes) {
        this.eventCode = eventCode;
        this.objectId  = objectId;
        this.uploadType = uploadType;
        this.sizeBytes = sizeBytes;
    }
}
