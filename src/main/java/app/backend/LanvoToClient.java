/*
 * Wraps the LanvoTo C2C API and maps its error types to repository error codes. The constructor
 * asks the controller factory for an API bound to the given endpoint. It passes a supplier that
 * hands back the caller's Context unchanged through wrapContext. toErrorCode is static, so callers
 * can translate an error without a client instance.
 */
package app.backend;

import android.content.Context;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.LanvoToControllerFactory;
import com.belvelia.norvabex.lanvoto.constant.AwsError;
import com.belvelia.norvabex.lanvoto.constant.BaseError;
import com.belvelia.norvabex.lanvoto.constant.LanvoToError;
import com.belvelia.norvabex.lanvoto.constant.NetworkDisconnectedError;
import com.belvelia.norvabex.lanvoto.constant.NetworkError;
import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;


public final class LanvoToClient {
    public static final TagLogger logger = new TagLogger(LanvoToClient.class);

    public final LanvoToC2cApiInterface api;

    public LanvoToClient(Context context, String endpoint) {
        // The context is supplied through a lambda, so the factory obtains it when it asks for it
        // rather than at construction.
        this.api = new LanvoToControllerFactory().create(endpoint, () -> wrapContext(context));
    }

    static public Context wrapContext(Context context) {
        return context;
    }

    /**
     * The instanceof tests run in order and the first match wins. NetworkDisconnectedError is
     * tested before NetworkError, so an error that is both maps to NETWORK_DISCONNECTED, not
     * NETWORK_UNREACHABLE.
     */
    public static LanvoToControlRepository.ErrorCode toErrorCode(BaseError e) {
        if (e instanceof LanvoToError.AuthorizationPending) {
            return LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING;
        }
        else if (e instanceof LanvoToError.ChannelPaused) {
            return LanvoToControlRepository.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED;
        }
        else if (e instanceof LanvoToError.ExpiredUserCode) {
            return LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED;
        }
        else if (e instanceof LanvoToError.UnauthorizedClient) {
            return LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED;
        }
        else if (e instanceof LanvoToError.UsageExceeded) {
            return LanvoToControlRepository.ErrorCode.USAGE_EXCEEDED;
        }
        else if (e instanceof LanvoToError.AccessTokenRevoked) {
            return LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_REVOKED;
        }
        else if (e instanceof NetworkDisconnectedError) {
            return LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED;
        }
        else if (e instanceof AwsError.UrlHasExpired) {
            return LanvoToControlRepository.ErrorCode.URL_HAS_EXPIRED;
        }
        else if (e instanceof NetworkError) {
            return LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE;
        }
        // Any error not matched above falls back to SYSTEM_ERROR. That includes null, because
        // instanceof is false for null.
        return LanvoToControlRepository.ErrorCode.SYSTEM_ERROR;
    }
}
