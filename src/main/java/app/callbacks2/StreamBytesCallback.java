/*
 * Receives streamed camera file bytes through onUpdate, with onCompleted for success and onError
 * carrying a receive error code.
 */
package app.callbacks2;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

public interface StreamBytesCallback {
    void onCompleted();

    void onError(StreamFileBytesFromCameraUseCase.ReceiveErrorCode receiveErrorCode);

    void onUpdate(byte[] bytes);
}
