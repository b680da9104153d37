/*
 * Reports live view selector results to the callback in target.context, cast to
 * CameraPropRequests.CameraChannel. A value goes out as a LIVE_VIEW_SELECTOR SettingValue that
 * carries the chosen selector and the available ones. An error code is translated in two map
 * lookups before it is sent.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraLiveViewSelector;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewSelectorUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import app.backend.CameraPropRequests.SettingValue;

import java.util.List;

// ================================================================
//  ライブビューセレクター取得結果の通知
// ================================================================

public final class LiveViewSelectorNotifier {

    public final ContextHolder2 target;

    public LiveViewSelectorNotifier(ContextHolder2 target) {
        this.target = target;
    }

    public final void sendSelector(CameraLiveViewSelector selector, List<CameraLiveViewSelector> selectors) {
        ContextHolder2 holder = this.target;
        // Any exception, including a failed cast or a null callback, is caught here and not
        // rethrown, so the caller never sees it.
        try {
            ((CameraPropRequests.CameraChannel) holder.context.callback).onCameraSettingChanged(new SettingValue(CameraSettingItemType.LIVE_VIEW_SELECTOR, selector, selectors));
        } catch (Exception unused) {
            LiveViewSelectorGetTask.logger.getClass();
        }
    }

    public final void sendError(LiveViewSelectorRepository.GetterErrorCode error) {
        // The first lookup turns the repository code into a use case code. A code absent from
        // errorCodeMap yields null, which then becomes the key of the second lookup.
        LiveViewSelectorUseCase.GetterErrorCode code =
                (LiveViewSelectorUseCase.GetterErrorCode) LiveViewSelectorErrorMaps.errorCodeMap.get(error);
        ContextHolder2 holder = this.target;
        try {
            ((CameraPropRequests.CameraChannel) holder.context.callback).onSettingPropError(
                    CameraSettingItemType.LIVE_VIEW_SELECTOR,
                    ((IGetCameraSettingPropListener.ErrorCode) LiveViewSelectorGetTask.errorCodeMap.get(code)));
        } catch (Exception unused) {
            LiveViewSelectorGetTask.logger.getClass();
        }
    }
}
