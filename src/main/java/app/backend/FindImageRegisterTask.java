/*
 * Asks the image receiver to register images at priority 30, passing itself wrapped in a
 * CameraImageRegisterCallback so that results flow back through this task. If queueing throws, the
 * stored callback gets a system error and the task returns false.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

import app.callbacks2.RegisterCompletionCallback;

public final class FindImageRegisterTask extends BaseSettingTask {

    public static final TagLogger log = new TagLogger(FindImageRegisterTask.class);

    public final CameraImageReceiver repository;
    public final boolean enabled;
    public final RegisterCompletionCallback callback;

    public FindImageRegisterTask(CameraImageReceiver repository, boolean enabled, RegisterCompletionCallback callback) {
        this.repository = repository;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            repository.queueImageRegistration(enabled, new CameraImageRegisterCallback(this));
            // True here only means the request was queued; the outcome arrives later through the
            // wrapper callback.
            return true;
        } catch (Exception e) {
            callback.onError(FindCameraImageRegisterUseCase.ReceiveErrorCode.SYSTEM_ERROR);
        }
        return false;
    }

}
