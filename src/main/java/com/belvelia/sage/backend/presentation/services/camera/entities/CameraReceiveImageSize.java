package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * The size an image is received from the camera in.
 */
public enum CameraReceiveImageSize {
    IMAGE_2MP,
    IMAGE_ORIGINAL
}
