/*
 * Receives the outcome of a live-view connection request: a list on success, or an error code on
 * failure.
 */
package app.camera.callback;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;

import java.util.ArrayList;

public interface LiveViewConnectionCallback {
    void onError(LiveViewConnectionManagementRepository.ErrorCode errorCode);

    /**
     * The list is a raw ArrayList, so implementers must cast its elements themselves.
     */
    void onSuccess(ArrayList arrayList);
}
