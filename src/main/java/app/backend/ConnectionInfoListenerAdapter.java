/*
 * Forwards the result of a connection-info fetch to a LanvoToStatusCallback. A success passes its
 * three strings and flag through unchanged, and an error is first converted to the callback's
 * error code by the LanvoToClient service.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;

import lanvoto.LanvoToStatusCallback;

public final class ConnectionInfoListenerAdapter implements LanvoToC2cApiInterface.IFetchConnectionInfoListener {

    public final LanvoToClient service;
    public final LanvoToStatusCallback callback;

    public ConnectionInfoListenerAdapter(LanvoToClient service,
                                          LanvoToStatusCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onError(BaseError error) {
        LanvoToStatusCallback cb = callback;
        // The callback receives the code that toErrorCode returns, never the raw BaseError.
        cb.onError(service.toErrorCode(error));
    }

    @Override
    public void onSuccess(String s, String s2, String s3, boolean b) {
        callback.onSuccess(s, s2, s3, b);
    }
}
