package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

import app.callbacks2.FindImageRegisterCallback;

/**
 * Reads one listed image's detail from the camera again and records it under its summary id
 * (CameraImageReceiver.receiveImage), on the session's command queue. The answer goes to the
 * listener through ReceiveCallbackAdapter. Written from ReceiveCallbackAdapter (its owner's
 * listener) and receiveImage's arguments, in the form of ReceiveImageRegisterTask.
 */
public final class ReceiveCameraImageTask extends BaseSettingTask {
    public final CameraImageReceiver receiver;
    public final long id;
    public final int handle;
    public final CameraImageType imageType;
    public final boolean isVideo;
    public final FindImageRegisterCallback listener;

    public ReceiveCameraImageTask(CameraImageReceiver receiver, long id, int handle, CameraImageType imageType, boolean isVideo, FindImageRegisterCallback listener) {
        this.receiver = receiver;
        this.id = id;
        this.handle = handle;
        this.imageType = imageType;
        this.isVideo = isVideo;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            this.receiver.receiveImage(this.id, this.handle, this.imageType, this.isVideo, new ReceiveCallbackAdapter(this));
            return true;
        } catch (Exception e) {
            this.listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
            return false;
        }
    }
}
