/*
 * Reports an immediate camera image receive as a boolean result, or as a receive error code
 * together with an extra boolean flag.
 */
package app.callbacks2;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase;

public interface ReceiveImmediatelyCallback {
    void onCompleted(boolean result);

    void onError(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode receiveErrorCode, boolean flag);
}
