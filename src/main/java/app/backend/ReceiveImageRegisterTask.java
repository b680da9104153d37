/*
 * Registers a batch of found image summaries with the image receiver, routing results through a
 * forwarder built around this task. If the camera is not connected, one communication error is
 * reported. Otherwise each summary is registered and a single completion flag follows.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.FindCameraImageSummary;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

import java.util.List;

import app.callbacks2.RegisterCompletionCallback;

public final class ReceiveImageRegisterTask extends BaseSettingTask {
    public static final TagLogger logger;
    public final List summaries;
    public final RegisterCompletionCallback listener;
    public final CameraImageReceiver receiver;

    public ReceiveImageRegisterTask(final CameraImageReceiver receiver, final List summaries, final RegisterCompletionCallback listener) {
        this.receiver = receiver;
        this.summaries = summaries;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            ReceiveImageRegisterTask.logger.getClass();
            final CameraImageReceiver receiver = this.receiver;
            final List list = this.summaries;
            final FindImageRegisterForwarder listener = new FindImageRegisterForwarder(this);
            if (!receiver.connection.connection.isConnected()) {
                CameraImageReceiver.logger.getClass();
                listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            } else {
                boolean result = true;
                // Keeps going after a failed registration so one bad summary does not stop the
                // rest; any -1 result turns the flag false, and an empty list completes with true.
                for (int i = 0; i < list.size(); ++i) {
                    if (receiver.registerImage((FindCameraImageSummary) list.get(i), listener) == -1L) {
                        result = false;
                    }
                }
                listener.onCompleted(result);
            }
            // true means the task ran without throwing, not that every image registered.
            return true;
        } catch (Exception e) {
            ReceiveImageRegisterTask.logger.getClass();
            // Reports straight to the original callback instead of the forwarder, so an exception
            // from any step, including the forwarder itself, still yields SYSTEM_ERROR.
            this.listener.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
            return false;
        }
    }

    static {
        logger = new TagLogger(ReceiveImageRegisterTask.class);
    }
}
