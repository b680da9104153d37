/*
 * Receives the outcome of a live-view autofocus request, with an error code on failure.
 */
package app.camera.callback;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;

public interface LiveViewAutoFocusCallback {
    void onCompleted();

    void onError(LiveViewAutoFocusRepository.ErrorCode errorCode);
}
