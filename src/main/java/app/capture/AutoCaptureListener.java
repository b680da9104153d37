package app.capture;

import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode;

/**
 * Told how an auto-capture focus request (a touch or area focus) ended.
 */
public interface AutoCaptureListener {
    void onCompleted();

    void onError(CameraAutoCaptureErrorCode errorCode);
}
