/*
 * Relays ADL results from the repository layer to the camera controller callback held in a shared
 * WrappedHolder. New values go out as ADL setting-changed events, and getter failures go out as
 * ADL setting-property errors. Error codes are translated in two steps: repository code to
 * use-case code, then use-case code to listener code. Each call reads the callback from the holder
 * at that moment and swallows any exception raised by the callback call.
 */
package app.backend;

import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ActiveDLightingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ActiveDLightingUseCase;

public final class ActiveDLightingPresenter {
    /**
     * Shared with whoever built this presenter, so a callback swapped into the holder later is the
     * one each method reaches. Its wrapped.callback must be a CameraChannel when a method runs.
     */
    public final WrappedHolder session;

    /**
     * Pushes a new ADL value to the controller as a setting-changed event. Any exception,
     * including a ClassCastException from a controller that is not a CameraChannel, is
     * only logged.
     */
    public final void pushActiveDLighting(CameraActiveDLighting cameraActiveDLighting) {
        WrappedHolder wrappedHolder = this.session;
        try {
            ((CameraPropRequests.CameraChannel) wrappedHolder.wrapped.callback).onCameraSettingChanged(new CameraPropRequests.SettingValue(CameraSettingItemType.ADL, cameraActiveDLighting));
        } catch (Exception e) {
            SetActiveDLightingTask.LOG.getClass();
        }
    }

    /**
     * Translates through ActiveDLightingSetter.getterErrorCodeMap first, then
     * SetActiveDLightingTask.ERROR_CODE_MAP. The first lookup sits outside the try, so a failure
     * there reaches the caller, while failures in the second lookup or the callback call are
     * swallowed.
     */
    public final void reportActiveDLightingError(ActiveDLightingRepository.GetterErrorCode activeDLightingRepository$GetterErrorCode) {
        WrappedHolder wrappedHolder = this.session;
        ActiveDLightingUseCase.GetterErrorCode activeDLightingUseCase$GetterErrorCode = (ActiveDLightingUseCase.GetterErrorCode) ActiveDLightingSetter.getterErrorCodeMap.get(activeDLightingRepository$GetterErrorCode);
        try {
            ((CameraPropRequests.CameraChannel) wrappedHolder.wrapped.callback).onSettingPropError(CameraSettingItemType.ADL, (IGetCameraSettingPropListener.ErrorCode) SetActiveDLightingTask.ERROR_CODE_MAP.get(activeDLightingUseCase$GetterErrorCode));
        } catch (Exception e) {
            SetActiveDLightingTask.LOG.getClass();
        }
    }

    public ActiveDLightingPresenter(WrappedHolder wrappedHolder) {
        this.session = wrappedHolder;
    }
}
