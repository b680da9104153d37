/*
 * Adapts the ReceiveImageListener interface onto an ImageSummaryListener by passing both callbacks
 * straight through with their arguments unchanged. The delegate is fixed at construction; a null
 * delegate would throw NullPointerException on the first callback.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

import app.callback2.ReceiveImageListener;

/**
 * Forwards image receive callbacks to a delegate listener.
 */
public final class ReceiveImageCallbackAdapter implements ReceiveImageListener {

    public final ImageSummaryListener delegate;

    public ReceiveImageCallbackAdapter(ImageSummaryListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCompletedImageAll(List images, Boolean isSupportedAfImageSelected) {
        // The list is raw and the Boolean may be null; both reach the delegate as given.
        delegate.onCompletedImageAll(images, isSupportedAfImageSelected);
    }

    @Override
    public final void onError(CameraImageManagementRepository.ReceiveImageErrorCode code) {
        delegate.onError(code);
    }

}
