/*
 * Wraps a live-view connection callback so that a CHANGE_CAMERA_MODE_FAILED error is recorded in a
 * shared one-element flag array instead of being forwarded. All other errors and every success go
 * to the delegate unchanged.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;

import app.camera.callback.LiveViewConnectionCallback;

import java.util.ArrayList;

public final class ChangeModeCallbackWrapper implements LiveViewConnectionCallback {
    public final LiveViewConnectionCallback delegate;
    /**
     * Element 0 is only ever set to true here and never reset; the array is shared by reference
     * with whoever passed it in.
     */
    public final boolean[] changeModeFlag;

    public ChangeModeCallbackWrapper(LiveViewConnectionCallback delegate, boolean[] changeModeFlag) {
        this.delegate = delegate;
        this.changeModeFlag = changeModeFlag;
    }

    @Override
    public final void onError(LiveViewConnectionManagementRepository.ErrorCode errorCode) {
        if (errorCode.equals(LiveViewConnectionManagementRepository.ErrorCode.CHANGE_CAMERA_MODE_FAILED)) {
            changeModeFlag[0] = true;
        } else {
            delegate.onError(errorCode);
        }
    }

    @Override
    public final void onSuccess(ArrayList urlList) {
        delegate.onSuccess(urlList);
    }
}
