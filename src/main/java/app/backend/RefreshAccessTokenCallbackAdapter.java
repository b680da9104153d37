/*
 * Bridges the Lanvo-To refresh-access-token listener to a LanvoToPairingCallback. On success both
 * tokens pass through unchanged, and on failure the library error is first converted to the app's
 * error code.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;

public final class RefreshAccessTokenCallbackAdapter implements LanvoToC2cApiInterface.IRefreshAccessTokenListener {

    public final LanvoToPairingCallback callback;

    public RefreshAccessTokenCallbackAdapter(LanvoToClient client, LanvoToPairingCallback callback) {
        this.callback = callback;
    }

    @Override  // com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IRefreshAccessTokenListener
    public final void onError(BaseError baseError) {
        // The library's BaseError is converted by LanvoToClient.toErrorCode before it reaches the
        // pairing callback.
        this.callback.onError(LanvoToClient.toErrorCode(baseError));
    }

    @Override  // com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IRefreshAccessTokenListener
    public final void onSuccess(String tokenLegacy, String tokenV4) {
        // Forwards the legacy and V4 tokens in the same order and without changing either one.
        this.callback.onSuccess(tokenLegacy, tokenV4);
    }
}
