/*
 * Error payload for the event listener with an error code, an optional count and an optional
 * reference; shorter constructors leave count at 0 and reference null.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode;

public class ErrorEvent extends CameraConnectionSettings {
    public final ErrorCode errorCode;
    public int count;
    public Long reference;

    public ErrorEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorEvent(ErrorCode errorCode, int count) {
        this.errorCode = errorCode;
        this.count = count;
    }

    public ErrorEvent(ErrorCode errorCode, int count, Long reference) {
        this.errorCode = errorCode;
        this.count = count;
        this.reference = reference;
    }
}
