/*
 * Creates an asset through the LanvoTo C2C API and blocks until a CompletableFuture handed to the
 * API callback yields a CreateAssetResult. If the result is a failure with ACCESS_TOKEN_EXPIRED,
 * the method asks pairingUseCase to refresh the token, waits for that as well, and may call
 * createAsset again with the same request. cancel() sets cancelled and cancels the Job from the
 * latest API call. createAsset checks that flag both before calling the API and before refreshing.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCreateAssetUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUpdatePairingUseCase;

import java.time.LocalDateTime;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import app.lanvoto.CreateAssetDefault;
import app.lanvoto.CreateAssetFailure;
import app.lanvoto.CreateAssetResult;
import app.lanvoto.CreateAssetSuccess;
import app.lanvoto.UpdatePairingFailure;
import app.lanvoto.UpdatePairingIdle;
import app.lanvoto.UpdatePairingNone;
import app.lanvoto.UpdatePairingResult;
import kotlinx.coroutines.Job;

public final class LanvoToAssetUploader {
    public static final Logger2 LOGGER = new Logger2(LanvoToAssetUploader.class);
    /**
     * Holds the Job from the most recent api.createAsset call. Each retry overwrites it, so
     * cancel() reaches only the latest Job.
     */
    public Job uploadJob;
    /**
     * cancel() sets this flag and nothing here clears it, so every later createAsset call on this
     * instance returns CreateAssetDefault without calling the API.
     */
    public boolean cancelled;
    public final LanvoToClient session;
    public final CredentialStore pairingRepository;
    public final TokenRefresher pairingUseCase;

    public LanvoToAssetUploader(LanvoToClient session, CredentialStore pairingRepository, TokenRefresher pairingUseCase) {
        this.session = session;
        this.pairingRepository = pairingRepository;
        this.pairingUseCase = pairingUseCase;
        uploadJob = null;
        cancelled = false;
    }

    public final CreateAssetResult createAsset(UploadRequests.CreateAssetRequest request) {
        CreateAssetResult finalResult;
        CompletableFuture assetFuture = new CompletableFuture();
        if (cancelled) {
            LOGGER.getClass();
            assetFuture.complete(new CreateAssetDefault());
        } else {
            LanvoToClient client = session;
            String accountId = pairingRepository.getName();
            LanvoToAssetCallback callback = new LanvoToAssetCallback(this, assetFuture);
            LanvoToC2cApiInterface api = client.api;
            String assetId = request.name;
            Integer clientId = request.count;
            CreateAssetCallbackAdapter createAssetCallback = new CreateAssetCallbackAdapter(client, callback);
            LocalDateTime value = request.time;
            long accessToken = request.stamp;
            uploadJob = api.createAsset(accountId, assetId, request.value, value, accessToken, clientId, createAssetCallback);
        }
        try {
            // get() blocks with no timeout. An ExecutionException becomes a SYSTEM_ERROR failure,
            // and an interruption or cancellation becomes CreateAssetDefault.
            finalResult = (CreateAssetResult) assetFuture.get();
        } catch (ExecutionException e) {
            finalResult = new CreateAssetFailure(LanvoToCreateAssetUseCase.ErrorCode.SYSTEM_ERROR);
        } catch (InterruptedException | CancellationException e) {
            finalResult = new CreateAssetDefault();
        }
        if (finalResult instanceof CreateAssetFailure) {
            CreateAssetFailure error = (CreateAssetFailure) finalResult;
            // A failure that arrives after cancel() is returned as CreateAssetDefault instead of
            // the error.
            if (cancelled) {
                return new CreateAssetDefault();
            }
            // Only an expired access token starts a refresh. Any other failure code is returned
            // unchanged.
            if (error.error == LanvoToCreateAssetUseCase.ErrorCode.ACCESS_TOKEN_EXPIRED) {
                LOGGER.getClass();
                CompletableFuture refreshFuture = pairingUseCase.refreshAccessToken();
                UpdatePairingResult pairingResult;
                try {
                    pairingResult = (UpdatePairingResult) refreshFuture.get();
                } catch (ExecutionException e) {
                    pairingResult = new UpdatePairingFailure(LanvoToUpdatePairingUseCase.ErrorCode.SYSTEM_ERROR);
                } catch (InterruptedException | CancellationException e) {
                    pairingResult = new UpdatePairingIdle();
                }
                // UpdatePairingNone becomes CreateAssetSuccess with null data. A pairing failure
                // becomes UPDATE_PAIRING_FAILED. Any other result, including UpdatePairingIdle
                // after an interruption, becomes CreateAssetDefault.
                if (pairingResult instanceof UpdatePairingNone) {
                    finalResult = new CreateAssetSuccess(null);
                } else if (pairingResult instanceof UpdatePairingFailure) {
                    finalResult = new CreateAssetFailure(LanvoToCreateAssetUseCase.ErrorCode.UPDATE_PAIRING_FAILED);
                } else {
                    finalResult = new CreateAssetDefault();
                }
                // The retry depends on hasData() of the result built above. When it runs,
                // createAsset starts over with the same request, and another expiry repeats the
                // refresh; this method sets no limit on attempts.
                if (finalResult.hasData()) {
                    return createAsset(request);
                }
            }
        }
        return finalResult;
    }

    public final void cancel() {
        LOGGER.getClass();
        cancelled = true;
        Job uploadJob = this.uploadJob;
        // uploadJob is null before the first API call, and it stays null when cancelled was
        // already set, because no Job is created then.
        if (uploadJob != null) {
            uploadJob.cancel(null);
        }
    }
}
