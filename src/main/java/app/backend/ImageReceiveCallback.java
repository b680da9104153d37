/*
 * Passes received image lists, together with the more-images flag, on to the listener behind the
 * owner's delegate.
 */
package app.backend;

import app.callback2.ReceiveImageListener;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

public final class ImageReceiveCallback implements ReceiveImageListener {

    public final ForwardingImageListener2 owner;

    public ImageReceiveCallback(ForwardingImageListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletedImageAll(List images, Boolean hasMore) {
        owner.delegate.listener.onCompletedImageAll(images, hasMore);
    }

    @Override
    public void onError(CameraImageManagementRepository.ReceiveImageErrorCode errorCode) {
        // The error code is dropped; the downstream listener learns only that an error happened.
        owner.delegate.listener.onError();
    }
}
