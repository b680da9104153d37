package app.camera;

import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocus;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.MeasureAutoCaptureFocusErrorCode;

/**
 * Told why measuring the auto-capture focus failed (CameraEventHandler implements it).
 */
public interface MeasureFocusListener {
    void onMeasureFocusError(MeasureAutoCaptureFocus focus, MeasureAutoCaptureFocusErrorCode errorCode);
}
