/*
 * Reports live view autofocus failures to a LiveViewAutoFocusListener. Each repository error code
 * is turned into the matching use case error code before the listener is called.
 */
package app.backend;

import autofocus.LiveViewAutoFocusListener;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase;

public final class LiveViewAutoFocusErrorMapper {
    public final LiveViewAutoFocusController useCase;
    public final LiveViewAutoFocusListener callback;

    public LiveViewAutoFocusErrorMapper(LiveViewAutoFocusController useCase, LiveViewAutoFocusListener callback) {
        this.useCase = useCase;
        this.callback = callback;
    }

    // Translates the repository error into the use case error and reports it.
    public final void mapAndReport(LiveViewAutoFocusRepository.ErrorCode repositoryError) {
        LiveViewAutoFocusListener listener = this.callback;
        // getClass() throws NullPointerException when useCase is null, so a missing use case fails
        // before any mapping. Switching on a null repositoryError fails the same way.
        this.useCase.getClass();
        LiveViewAutoFocusUseCase.ErrorCode mapped;
        // Five codes map one-to-one onto the same-named use case code; for example, DEVICE_BUSY is
        // reported as DEVICE_BUSY.
        switch (repositoryError) {
            case NOT_STARTED_LIVE_VIEW:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.NOT_STARTED_LIVE_VIEW;
                break;
            case DEVICE_BUSY:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY;
                break;
            case ACCESS_DENIED:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.ACCESS_DENIED;
                break;
            case FAILED_COMMUNICATION_TO_CAMERA:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case UNSUPPORTED_ACTION:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.UNSUPPORTED_ACTION;
                break;
            // Any repository code not listed above is reported as SYSTEM_ERROR, including codes
            // added to the enum later.
            default:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        listener.onError(mapped);
    }
}
