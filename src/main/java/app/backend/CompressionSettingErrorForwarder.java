/*
 * Turns a compression-setting setter failure reported by the repository into a notification on the
 * camera command sender, which it reaches through the owning notifier's task. The repository error
 * code is first looked up in CompressionSettingController.SETTER_ERROR_MAP. The sender is then
 * told that the COMPRESSION_SETTING item is affected.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.CompressionSettingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CompressionSettingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class CompressionSettingErrorForwarder {
    public final CompressionSettingErrorNotifier owner;

    public CompressionSettingErrorForwarder(CompressionSettingErrorNotifier setCompressionTaskCallback) {
        owner = setCompressionTaskCallback;
    }

    public final void onSetError(CompressionSettingRepository.SetterErrorCode setterErrorCode) {
        CompressionSettingErrorNotifier taskCallback = this.owner;
        CompressionSettingUseCase.SetterErrorCode useCaseErrorCode = CompressionSettingController.SETTER_ERROR_MAP.get(setterErrorCode);
        // Any Exception raised while reaching or calling the sender, including a null task or
        // listener, is caught and ends the call quietly, so onSetError does not pass an Exception
        // back to its caller.
        try {
            CameraCommandSender commandSender = taskCallback.task.listener;
            CameraSettingItemType cameraSettingItemType = CameraSettingItemType.COMPRESSION_SETTING;
            ISetCameraSettingPropListener.ErrorCode errorCode = (ISetCameraSettingPropListener.ErrorCode) SetCompressionTask.ERROR_MAP.get(useCaseErrorCode);
            commandSender.onSettingItemTapped(cameraSettingItemType);
            return;
        } catch (Exception e) {
            SetCompressionTask.LOG.getClass();
            return;
        }
    }
}
