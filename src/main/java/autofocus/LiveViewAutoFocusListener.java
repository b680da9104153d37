package autofocus;

import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase;

/**
 * Told how a live view autofocus request ended: success, or the use case's error code.
 */
public interface LiveViewAutoFocusListener {
    void onSuccess();

    void onError(LiveViewAutoFocusUseCase.ErrorCode errorCode);
}
