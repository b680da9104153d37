/*
 * Converts a raw short result code into an AutoCaptureSettingErrorCode using one static method.
 * Three fixed codes map to named results, and every other value falls back to SYSTEM_ERROR.
 */
package app.backend;

import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;

public interface AutoCaptureErrorCodeMapper {

    static AutoCaptureSettingErrorCode toAutoCaptureErrorCode(short code) {
        switch (code) {
            case 8198: {
                return AutoCaptureSettingErrorCode.PARAMETER_NOT_SUPPORTED;
            }
            case 8207: {
                return AutoCaptureSettingErrorCode.ACCESS_DENIED;
            }
            case 8221: {
                return AutoCaptureSettingErrorCode.INVALID_PARAMETER;
            }
            // Any unlisted code, including zero or negative shorts, ends up here, so the method
            // never returns null.
            default: {
                return AutoCaptureSettingErrorCode.SYSTEM_ERROR;
            }
        }
    }
}
