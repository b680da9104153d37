/*
 * Forwards a capture-area-crop read error to the setting listener reached through a
 * ConnectionHolder6, translating the error code on the way. notifyError converts the repository
 * code to the use-case code and then to the listener's ErrorCode before calling onSettingPropError
 * with CAPTURE_AREA_CROP as the setting.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraChannel;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.CaptureAreaCropRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CaptureAreaCropUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class CaptureAreaCropNotifier {
    public final ConnectionHolder6 listener;

    public CaptureAreaCropNotifier(ConnectionHolder6 connectionHolder6) {
        this.listener = connectionHolder6;
    }

    public final void notifyError(CaptureAreaCropRepository.GetterErrorCode captureAreaCropRepository$GetterErrorCode) {
        ConnectionHolder6 connectionHolder6 = this.listener;
        // First step of a two-table translation; CaptureAreaCropGetter.errorMap performs the
        // second. A code missing from these tables yields null, which is passed on as is.
        CaptureAreaCropUseCase.GetterErrorCode captureAreaCropUseCase$GetterErrorCode = (CaptureAreaCropUseCase.GetterErrorCode) ErrorCodeMapper.errorCodeMap.get(captureAreaCropRepository$GetterErrorCode);
        // Any exception from the channel, including a failed cast to CameraChannel, is
        // swallowed. The caller never sees it.
        try {
            // The listener is reached through the holder's delegate, so the holder must already be
            // wired to a delegate with a propertySender; a null along that path lands in the catch
            // below.
            CameraChannel cameraChannel = connectionHolder6.delegate.propertySender;
            CameraSettingItemType cameraSettingItemType = CameraSettingItemType.CAPTURE_AREA_CROP;
            IGetCameraSettingPropListener.ErrorCode iGetCameraSettingPropListener$ErrorCode = (IGetCameraSettingPropListener.ErrorCode) CaptureAreaCropGetter.errorMap.get(captureAreaCropUseCase$GetterErrorCode);
            ((CameraPropRequests.CameraChannel) cameraChannel).onSettingPropError(cameraSettingItemType, iGetCameraSettingPropListener$ErrorCode);
        } catch (Exception e) {
            CaptureAreaCropGetter.log.getClass();
        }
    }
}
