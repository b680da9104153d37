/*
 * Bridges one create-asset request to the app callback held in listener. Each library callback is
 * forwarded straight through, and that one field is the only state.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;

import java.util.List;

/**
 * Forwards Frame.io create-asset results to the app callback. Errors are converted through
 * LanvoToClient.toErrorCode first.
 */
public final class CreateAssetCallbackAdapter implements LanvoToC2cApiInterface.ICreateAssetListener {
    public final LanvoToAssetCallback listener;

    /**
     * The LanvoToClient argument is not stored; only the callback is kept.
     */
    public CreateAssetCallbackAdapter(LanvoToClient lanvoToClient, LanvoToAssetCallback lanvoToAssetCallback) {
        this.listener = lanvoToAssetCallback;
    }

    @Override
    public final void onSuccess(List list) {
        this.listener.onSuccess(list);
    }

    @Override
    public final void onError(BaseError baseError) {
        this.listener.onError(LanvoToClient.toErrorCode(baseError));
    }
}
