/*
 * Translates the PTP client's auto-capture recording time values into the backend's RecordingTime
 * values. Each value maps to the constant of the same name, from NON through the second and minute
 * steps to UNKNOWN. The translation is static and uses no instance state.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;

public final class RecordingTimeMapper implements AutoCaptureErrorCodeMapper {
    public static final Logger2 LOGGER = new Logger2(RecordingTimeMapper.class);
    public final CameraConnectionManager service;

    public RecordingTimeMapper(CameraConnectionManager cameraConnectionManager) {
        this.service = cameraConnectionManager;
    }

    /**
     * A null argument makes the switch throw NullPointerException. A constant missing from these
     * cases reaches the default branch and throws IncompatibleClassChangeError, so new recording
     * times must be added here.
     */
    public static RecordingTime toRecordingTime(AutoCaptureRecordingTime autoCaptureRecordingTime) {
        switch (autoCaptureRecordingTime) {
            case NON:
                return RecordingTime.NON;
            case SEC_1:
                return RecordingTime.SEC_1;
            case SEC_2:
                return RecordingTime.SEC_2;
            case SEC_3:
                return RecordingTime.SEC_3;
            case SEC_5:
                return RecordingTime.SEC_5;
            case SEC_10:
                return RecordingTime.SEC_10;
            case SEC_20:
                return RecordingTime.SEC_20;
            case SEC_30:
                return RecordingTime.SEC_30;
            case MIN_1:
                return RecordingTime.MIN_1;
            case MIN_3:
                return RecordingTime.MIN_3;
            case MIN_5:
                return RecordingTime.MIN_5;
            case MIN_10:
                return RecordingTime.MIN_10;
            case MIN_30:
                return RecordingTime.MIN_30;
            case UNKNOWN:
                return RecordingTime.UNKNOWN;
            default:
                throw new IncompatibleClassChangeError();
        }
    }
}
