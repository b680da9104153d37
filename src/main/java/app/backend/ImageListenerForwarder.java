/*
 * Relays image receive results two levels up, to the listener of the task held by the
 * ForwardingImageListener owner, passing the list, flag and error code unchanged.
 */
package app.backend;

import app.callback2.ReceiveImageListener;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

public final class ImageListenerForwarder implements ReceiveImageListener {
    public final ForwardingImageListener owner;

    public ImageListenerForwarder(final ForwardingImageListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletedImageAll(final List list, final Boolean bool) {
        // owner.task is dereferenced on every call, so it must be set before any result arrives.
        this.owner.task.listener.onCompletedImageAll(list, bool);
    }

    @Override
    public final void onError(final CameraImageManagementRepository.ReceiveImageErrorCode receiveImageErrorCode) {
        this.owner.task.listener.onError(receiveImageErrorCode);
    }
}
