/*
 * Relays both image-receive callbacks unchanged to the listener of the given RegisterCallbackTask:
 * the completion with its list and flag, and the error code. The task's listener field is read at
 * each call, not when this object is built.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

public final class ForwardingImageListener implements ImageReceiveListener {

    public final RegisterCallbackTask task;

    public ForwardingImageListener(RegisterCallbackTask registerCallbackTask) {
        this.task = registerCallbackTask;
    }

    @Override
    public final void onCompletedImageAll(List list, Boolean bool) {
        this.task.listener.onCompletedImageAll(list, bool);
    }

    @Override
    public final void onError(CameraImageManagementRepository.ReceiveImageErrorCode errorCode) {
        this.task.listener.onError(errorCode);
    }
}
