/*
 * Turns upload callbacks into a single result on a CompletableFuture that the caller can wait on.
 * onSuccess yields UploadSuccess. onError checks the uploader's cancellation first and otherwise
 * maps the repository error code onto the use-case error code carried by UploadFailure.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUploadUseCase;

import java.util.concurrent.CompletableFuture;

import app.lanvoto.UploadFailure;
import app.lanvoto.UploadIdle;
import app.lanvoto.UploadSuccess;
import lanvoto.LanvoToErrorCallback;

/**
 * Each callback completes the shared future with UploadSuccess, UploadIdle or UploadFailure.
 */
public final class UploadErrorMapper implements LanvoToErrorCallback {
    public final LanvoToUploader uploader;
    /**
     * Raw CompletableFuture shared with the caller. complete takes effect only the first time, so
     * a later callback does not change a result that is already set.
     */
    public final CompletableFuture future;

    /**
     * Completes with an UploadSuccess holding null, without the cancellation check that onError
     * makes.
     */
    public final void onSuccess() {
        future.complete(new UploadSuccess(null));
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode errorCode) {
        // Cancellation wins. Once the uploader is cancelled, any repository error is reported as
        // UploadIdle rather than as a failure.
        if (this.uploader.isCancelled()) {
            this.future.complete(new UploadIdle());
            return;
        }
        CompletableFuture completableFuture = this.future;
        LanvoToUploadUseCase.ErrorCode correctErrorCode;
        // Five codes map one to one. ACCESS_TOKEN_EXPIRED, USER_CODE_EXPIRED, NETWORK_UNREACHABLE
        // and AUTHORIZATION_PENDING join SYSTEM_ERROR; for example, NETWORK_UNREACHABLE completes
        // with UploadFailure(SYSTEM_ERROR).
        switch (errorCode) {
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
                correctErrorCode = LanvoToUploadUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED;
                break;
            case NETWORK_DISCONNECTED:
                correctErrorCode = LanvoToUploadUseCase.ErrorCode.NETWORK_DISCONNECTED;
                break;
            case USAGE_EXCEEDED:
                correctErrorCode = LanvoToUploadUseCase.ErrorCode.USAGE_EXCEEDED;
                break;
            case ACCESS_TOKEN_REVOKED:
                correctErrorCode = LanvoToUploadUseCase.ErrorCode.ACCESS_TOKEN_REVOKED;
                break;
            case URL_HAS_EXPIRED:
                correctErrorCode = LanvoToUploadUseCase.ErrorCode.URL_HAS_EXPIRED;
                break;
            case ACCESS_TOKEN_EXPIRED:
            case USER_CODE_EXPIRED:
            case NETWORK_UNREACHABLE:
            case AUTHORIZATION_PENDING:
            case SYSTEM_ERROR:
                correctErrorCode = LanvoToUploadUseCase.ErrorCode.SYSTEM_ERROR;
                break;
            default:
                // A constant not listed above throws here instead of completing, leaving the
                // future incomplete. A null errorCode also throws, as NullPointerException at the
                // switch.
                throw new IncompatibleClassChangeError();
        }
        completableFuture.complete(new UploadFailure(correctErrorCode));
    }

    public UploadErrorMapper(LanvoToUploader lanvoToUploader, CompletableFuture completableFuture) {
        this.uploader = lanvoToUploader;
        this.future = completableFuture;
    }
}
