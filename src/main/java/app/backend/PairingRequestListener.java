/*
 * Receives the outcome of a device-code request and routes it to one error callback object. Errors
 * are converted with LanvoToClient.toErrorCode. A success with a usable code first reports that
 * pairing has started, then begins polling for authorization with the pairing id and value.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;
import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;

public final class PairingRequestListener implements LanvoToC2cApiInterface.IRequestDeviceCodeListener {

    public final LanvoToClient mapper;
    public final LanvoToPairingErrorCallback callback;

    public PairingRequestListener(LanvoToClient lanvoToClient,
                                  LanvoToPairingErrorCallback lanvoToPairingErrorCallback) {
        this.mapper = lanvoToClient;
        this.callback = lanvoToPairingErrorCallback;
    }

    @Override
    public final void onError(BaseError baseError) {
        LanvoToPairingErrorCallback lanvoToPairingErrorCallback = this.callback;
        lanvoToPairingErrorCallback.onError(LanvoToClient.toErrorCode(baseError));
    }

    @Override
    public final void onSuccess(String pairingId, int displayValue, int pairingValue, String displayCode, String displayText) {
        // An empty display code or pairing id is reported as SYSTEM_ERROR, and nothing is started
        // or polled.
        if (displayCode.isEmpty() || pairingId.isEmpty()) {
            this.callback.onError(LanvoToControlRepository.ErrorCode.SYSTEM_ERROR);
            return;
        }
        LanvoToPairingErrorCallback lanvoToPairingErrorCallback = this.callback;
        // The start is reported first, so the display code, value and text reach the callback
        // before polling begins.
        lanvoToPairingErrorCallback.callback.onPairingStarted(displayCode, displayValue, displayText);
        lanvoToPairingErrorCallback.owner.pollForAuthorization(lanvoToPairingErrorCallback.deviceCode, pairingId, pairingValue, lanvoToPairingErrorCallback.callback);
    }
}
