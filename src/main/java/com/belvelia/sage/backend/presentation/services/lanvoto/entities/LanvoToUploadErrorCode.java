package com.belvelia.sage.backend.presentation.services.lanvoto.entities;

/**
 * Upload failures that the service reports to the screen.
 */
public enum LanvoToUploadErrorCode {
    CAMERA_DISCONNECTED,
    CAMERA_ERROR,
    CAMERA_ERROR_DURING_TRANSFER,
    CONNECTION_TIMEOUT,
    DIFFERENT_FOLDER,
    FRAME_IO_ERROR,
    NETWORK_DISCONNECTED,
    STORAGE_ERROR,
    SYSTEM_ERROR,
    USAGE_EXCEEDED,
}
