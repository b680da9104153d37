/*
 * Piped output stream that also carries a receive error code, null until set.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

import java.io.PipedOutputStream;

public final class ReceiveErrorStream extends PipedOutputStream {
    /**
     * エラーコード
     */
    public StreamFileBytesFromCameraUseCase.ReceiveErrorCode mErrorCode = null;
}
