/*
 * Receives the result of an access-token revocation and forwards it to a
 * LanvoToUnpairingErrorMapper. Errors are translated by LanvoToClient.toErrorCode. Success clears
 * the stored token preferences and then signals completion.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;

public final class RevokeTokenCallback implements LanvoToC2cApiInterface.IRevokeAccessTokenListener {
    public final LanvoToClient owner;
    public final LanvoToUnpairingErrorMapper callback;

    public RevokeTokenCallback(LanvoToClient owner, LanvoToUnpairingErrorMapper callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(BaseError baseError) {
        LanvoToUnpairingErrorMapper callback = this.callback;
        callback.onError(LanvoToClient.toErrorCode(baseError));
    }

    @Override
    public final void onSuccess() {
        LanvoToUnpairingErrorMapper callback = this.callback;
        // The preferences are cleared before onCompleted runs, so the completion callback only
        // runs once the stored tokens are gone.
        callback.owner.tokens.prefs.clearPreferences();
        callback.callback.onCompleted();
    }
}
