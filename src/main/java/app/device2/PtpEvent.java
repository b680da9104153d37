/*
 * Immutable payload pairing a PTP event type with an integer code.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener.PtpEventType;

public final class PtpEvent extends CameraConnectionSettings {
    public final PtpEventType ptpEventType;
    public final int code;

    public PtpEvent(PtpEventType ptpEventType, int code) {
        this.ptpEventType = ptpEventType;
        this.code = code;
    }
}
