/*
 * Forwards live-view autofocus completion and errors from the camera layer to a wrapped listener.
 */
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

    /**
     * The incoming repository error code is not examined: every failure reaches the wrapped
     * listener as DEVICE_BUSY.
     */
    @Override
    public void onError(LiveViewAutoFocusRepository.ErrorCode errorCode) {
        callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
    }
}
