/*
 * Turns a callback-style asset upload result into the completion of a CompletableFuture,
 * translating repository error codes into the asset creation use case's smaller set.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCreateAssetUseCase;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Completes the given future with either the asset list or a mapped error code. Both paths clear
 * the creator's uploadJob first.
 */
public final class LanvoToAssetCallback implements lanvoto.LanvoToErrorCallback {
    public final LanvoToAssetUploader creator;
    public final CompletableFuture future;

    /**
     * complete has no effect once the future is done, so only the first of onSuccess or onError
     * sets the result.
     */
    public final void onSuccess(List list) {
        this.creator.uploadJob = null;
        this.future.complete(new app.lanvoto.CreateAssetSuccess(list));
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode errorCode) {
        this.creator.uploadJob = null;
        // Map repository errors onto the use case's error codes
        LanvoToCreateAssetUseCase.ErrorCode mappedCode = switch (errorCode) {
            case ACCESS_TOKEN_EXPIRED -> LanvoToCreateAssetUseCase.ErrorCode.ACCESS_TOKEN_EXPIRED;
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED -> LanvoToCreateAssetUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED;
            case NETWORK_DISCONNECTED -> LanvoToCreateAssetUseCase.ErrorCode.NETWORK_DISCONNECTED;
            case USAGE_EXCEEDED -> LanvoToCreateAssetUseCase.ErrorCode.USAGE_EXCEEDED;
            case ACCESS_TOKEN_REVOKED -> LanvoToCreateAssetUseCase.ErrorCode.ACCESS_TOKEN_REVOKED;
            // These codes have no matching use-case value and collapse to SYSTEM_ERROR, so callers
            // cannot tell them apart. The switch expression has no default, so every repository
            // constant must appear in some case.
            case USER_CODE_EXPIRED, NETWORK_UNREACHABLE, AUTHORIZATION_PENDING, URL_HAS_EXPIRED, SYSTEM_ERROR ->
                    LanvoToCreateAssetUseCase.ErrorCode.SYSTEM_ERROR;
        };
        // The future completes normally with a failure value, not exceptionally, so waiters must
        // check the result type.
        this.future.complete(new app.lanvoto.CreateAssetFailure(mappedCode));
    }

    public LanvoToAssetCallback(LanvoToAssetUploader creator, CompletableFuture completableFuture) {
        this.creator = creator;
        this.future = completableFuture;
    }
}
