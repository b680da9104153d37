/*
 * Queued work item that asks an FNumberController to set the f-number it was built with, at task
 * priority 30. It hands the controller a RepositoryHolder wrapping this task. The class also owns
 * the static table that translates FNumberUseCase setter errors one-for-one into
 * ISetCameraSettingPropListener codes across four codes.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.remote.FNumberUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

public final class FNumberSetterTask extends PrioritizedCallable {
    public static final TagLogger LOG;
    public static final HashMap<FNumberUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> ERROR_CODE_MAP;
    public final FNumberController camera;
    public final CameraPropRequests.CameraCommandSender callback;
    public final int fNumber;

    public FNumberSetterTask(FNumberController fNumberController, CameraPropRequests.CameraCommandSender cameraCommandSender, int fNumber) {
        this.camera = fNumberController;
        this.callback = cameraCommandSender;
        this.fNumber = fNumber;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Boolean call() {
        try {
            // TRUE only means setFNumber returned without throwing; the controller receives this
            // task through the RepositoryHolder for whatever follows. A thrown exception is
            // swallowed and yields FALSE, and the callback is not notified here.
            this.camera.setFNumber(this.fNumber, new RepositoryHolder(this));
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            return Boolean.FALSE;
        }
    }

    static {
        TagLogger forClass = new TagLogger(FNumberSetterTask.class);
        LOG = forClass;
        // Four name-matched pairs: FAILED_COMMUNICATION_TO_CAMERA, DEVICE_BUSY, UNSUPPORTED_ACTION
        // and SYSTEM_ERROR. Any other setter code has no entry, so a lookup for it finds nothing.
        ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(FNumberUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(FNumberUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(FNumberUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(FNumberUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    }
}
