/*
 * Handles a live-view-selector setter error from the repository. It maps the error to the use-case
 * code and then to the listener's ErrorCode. It then takes the held listener as a
 * CameraCommandSender and calls onSettingItemTapped with LIVE_VIEW_SELECTOR.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewSelectorUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;


public final class LiveViewSelectorSetter {
    public final ReferenceHolder service;

    public final void reportLiveViewSelectorError(LiveViewSelectorRepository.SetterErrorCode reposError) {
        ReferenceHolder referenceHolder = this.service;
        // A repository code missing from setterErrorCodeMap yields null here, and ERROR_MAP is
        // then queried with null.
        LiveViewSelectorUseCase.SetterErrorCode errorCode = (LiveViewSelectorUseCase.SetterErrorCode) LiveViewSelectorErrorMaps.setterErrorCodeMap.get(reposError);
        // A failed cast to CameraCommandSender or a listener exception is caught, so reporting
        // never throws to the caller.
        try {
            CameraPropRequests.CameraCommandSender listener = referenceHolder.reference.listener;
            // The item type is fixed, so this class acts only for the live view selector.
            CameraSettingItemType type = CameraSettingItemType.LIVE_VIEW_SELECTOR;
            ISetCameraSettingPropListener.ErrorCode propErrorCode = (ISetCameraSettingPropListener.ErrorCode) SetLiveViewSelectorTask.ERROR_MAP.get(errorCode);
            ((CameraPropRequests.CameraCommandSender) listener).onSettingItemTapped(type);
        } catch (Exception e) {
            SetLiveViewSelectorTask.LOG.getClass();
        }
    }

    public LiveViewSelectorSetter(ReferenceHolder service) {
        this.service = service;
    }
}
