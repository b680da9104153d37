/*
 * Adapts repository auto-focus results to a LiveViewAutoFocusListener. Completion becomes
 * onSuccess, and every repository error code is collapsed into the use-case DEVICE_BUSY code, so
 * the listener never sees the original cause.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase;

import app.camera.callback.LiveViewAutoFocusCallback;
import autofocus.LiveViewAutoFocusListener;

/**
 * オートフォーカス結果受け取りコールバック
 */
public final class AutoFocusCallback implements LiveViewAutoFocusCallback {
    /**
     * Receives each forwarded result and is set once by the constructor.
     */
    public final LiveViewAutoFocusListener callback;

    @Override
    public final void onCompleted() {
        callback.onSuccess();
    }

    @Override
    public final void onError(final LiveViewAutoFocusRepository.ErrorCode errorCode) {
        // エラー種別に関わらずDEVICE_BUSYを通知する
        callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
    }

    public AutoFocusCallback(LiveViewAutoFocusListener callback) {
        this.callback = callback;
    }
}
