package com.belvelia.sage.backend.presentation.services.camera.listener;

/**
 * Told the progress of streaming a file's bytes from the camera.
 */
public interface IStreamFileBytesListener {
    void onUpdate(long bytes);

    void onCompleted();

    void onError(ErrorCode errorCode);

    /**
     * Why streaming a file from the camera failed.
     */
    enum ErrorCode {
    }
}
