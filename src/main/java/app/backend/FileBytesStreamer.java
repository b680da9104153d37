/*
 * Streams the bytes of one camera object, starting at a given offset, through
 * receiveObjectDuringRecording, and tells the ReceiveListenerForwarder whether the transfer
 * completed or failed.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

import java.io.IOException;

public final class FileBytesStreamer {

    public static final TagLogger log = new TagLogger(FileBytesStreamer.class);
    public final CameraImageRepositoryImpl client;

    public FileBytesStreamer(CameraImageRepositoryImpl client) {
        this.client = client;
    }

    public final void streamFileBytes(int objectHandle, long offset, ReceiveErrorStream stream, ReceiveListenerForwarder listener) {
        log.getClass();
        // A one-element array shared with ReceiveImageErrorHandler, so that the handler can set an
        // error code this method reads after the call returns.
        final CameraImageManagementRepository.ReceiveImageErrorCode[] errorCode = {null};
        try {
            client.receiveObjectDuringRecording(
                    objectHandle,
                    offset,
                    new ReceiveImageErrorHandler(this, stream, listener, errorCode));
            // Completion is reported only if no error code was recorded. Otherwise this method
            // reports nothing more.
            if (errorCode[0] == null) {
                listener.onCompleted();
                return;
            }
        } catch (Exception e) {
            log.getClass();
            // On an exception the stream is closed, a close failure is logged and ignored, and
            // SYSTEM_ERROR is then sent to the listener.
            try {
                stream.close();
            } catch (IOException e1) {
                log.getClass();
            }
            listener.onError(StreamFileBytesFromCameraUseCase.ReceiveErrorCode.SYSTEM_ERROR);
        }
    }
}
