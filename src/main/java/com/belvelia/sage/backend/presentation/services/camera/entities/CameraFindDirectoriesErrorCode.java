package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why listing the camera's directories failed.
 */
public enum CameraFindDirectoriesErrorCode {
    SYSTEM_ERROR
}
