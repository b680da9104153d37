/*
 * Relays each stream callback unchanged to the error listener of the target task: completion,
 * error codes and byte chunks. That listener therefore sees the same events in the same order, and
 * the same buffer instance for each chunk.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

import app.callbacks2.StreamBytesCallback;

public final class ReceiveListenerForwarder implements StreamBytesCallback {

    public final StreamFileBytesTask target;

    public ReceiveListenerForwarder(StreamFileBytesTask target) {
        this.target = target;
    }

    @Override
    public final void onCompleted() {
        target.errorListener.onCompleted();
    }

    @Override
    public final void onError(StreamFileBytesFromCameraUseCase.ReceiveErrorCode errorCode) {
        target.errorListener.onError(errorCode);
    }

    @Override
    public final void onUpdate(byte[] buff) {
        target.errorListener.onUpdate(buff);
    }
}
