package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase;

import app.camera.callback.LiveViewAutoFocusCallback;

/**
 * Adapts autofocus results to autofocus.LiveViewAutoFocusListener.
 */
public final class LiveViewAutoFocusListener implements LiveViewAutoFocusCallback {
    public final autofocus.LiveViewAutoFocusListener callback;

    public LiveViewAutoFocusListener(autofocus.LiveViewAutoFocusListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        callback.onSuccess();
    }

    @Override
    public void onError(LiveViewAutoFocusRepository.ErrorCode errorCode) {
        // As LiveViewAutoFocusErrorMapper does, five codes pass through by matching name and any
        // other repository code becomes SYSTEM_ERROR.
        LiveViewAutoFocusUseCase.ErrorCode mapped;
        switch (errorCode) {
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
            default:
                mapped = LiveViewAutoFocusUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        callback.onError(mapped);
    }
}
