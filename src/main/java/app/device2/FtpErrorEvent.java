/*
 * Adds FTP upload details to the error event: the upload type, a sequence value and whether the
 * failed attempt was a retry.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode;
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType;

public final class FtpErrorEvent extends ErrorEvent {
    public FtpUploadType uploadType;
    public final boolean isRetry;
    public final Long sequence;

    public FtpErrorEvent(ErrorCode errorCode) {
        super(errorCode);
        // The code-only form fixes sequence at 0 and isRetry at false and leaves uploadType null.
        sequence = 0L;
        isRetry = false;
    }

    public FtpErrorEvent(ErrorCode errorCode, int count, Long reference,
                         FtpUploadType uploadType, Long sequence, boolean isRetry) {
        super(errorCode, count, reference);
        this.uploadType = uploadType;
        this.sequence = sequence;
        this.isRetry = isRetry;
    }
}
