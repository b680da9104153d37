package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCreateAssetUseCase$ErrorCode;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUpdatePairingUseCase$ErrorCode;

import java.time.LocalDateTime;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import kotlinx.coroutines.Job;

/**
 * Creates a Frame.io asset by blocking on futures. An expired access token is refreshed and the
 * whole call is repeated.
 */
public final class LanvoToAssetUploader {
    public static final Logger2 LOGGER = new Logger2(LanvoToAssetUploader.class);
    public Job uploadJob;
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

    /**
     * Blocks the calling thread until the callback completes assetFuture. If cancel() ran first,
     * it returns AssetCancelled without calling the API.
     */
    public final LanvoToPairing.AssetResult createAsset(UploadRequests.CreateAssetRequest request) {
        LanvoToPairing.AssetResult finalResult;
        CompletableFuture assetFuture = new CompletableFuture();
        if (cancelled) {
            LOGGER.getClass();
            assetFuture.complete(new LanvoToPairing.AssetCancelled());
        } else {
            LanvoToClient client = session;
            String accountId = pairingRepository.getName();
            AssetResultCallback callback = new AssetResultCallback(this, assetFuture);
            LanvoToC2cApiInterface api = client.api;
            String assetId = request.name;
            Integer clientId = request.count;
            CreateAssetCallback createAssetCallback = new CreateAssetCallback(client, callback);
            LocalDateTime value = request.time;
            long accessToken = request.stamp;
            // The job is kept so cancel() can stop this request while it is in flight.
            uploadJob = api.createAsset(accountId, assetId, request.value, value, accessToken, clientId, createAssetCallback);
        }
        try {
            finalResult = (LanvoToPairing.AssetResult) assetFuture.get();
        } catch (ExecutionException e) {
            // A failure inside the future becomes SYSTEM_ERROR. Interruption or future
            // cancellation becomes AssetCancelled.
            finalResult = new LanvoToPairing.AssetError(LanvoToCreateAssetUseCase$ErrorCode.SYSTEM_ERROR);
        } catch (InterruptedException | CancellationException e) {
            finalResult = new LanvoToPairing.AssetCancelled();
        }
        if (finalResult instanceof LanvoToPairing.AssetError) {
            LanvoToPairing.AssetError error = (LanvoToPairing.AssetError) finalResult;
            // After cancel(), any error is reported as cancelled, so no token refresh or retry
            // starts.
            if (cancelled) {
                return new LanvoToPairing.AssetCancelled();
            }
            // A refresh failure maps to UPDATE_PAIRING_FAILED. An interrupted or idle refresh maps
            // to AssetCancelled.
            if (error.error == LanvoToCreateAssetUseCase$ErrorCode.ACCESS_TOKEN_EXPIRED) {
                LOGGER.getClass();
                CompletableFuture refreshFuture = pairingUseCase.refreshAccessToken();
                LanvoToPairing.PairingResult pairingResult;
                try {
                    pairingResult = (LanvoToPairing.PairingResult) refreshFuture.get();
                } catch (ExecutionException e) {
                    pairingResult = new LanvoToPairing.PairingError(LanvoToUpdatePairingUseCase$ErrorCode.SYSTEM_ERROR);
                } catch (InterruptedException | CancellationException e) {
                    pairingResult = new LanvoToPairing.UpdatePairingIdle();
                }
                if (pairingResult instanceof LanvoToPairing.PairingSuccess) {
                    finalResult = new LanvoToPairing.AssetSuccess(null);
                } else if (pairingResult instanceof LanvoToPairing.PairingError) {
                    finalResult = new LanvoToPairing.AssetError(LanvoToCreateAssetUseCase$ErrorCode.UPDATE_PAIRING_FAILED);
                } else {
                    finalResult = new LanvoToPairing.AssetCancelled();
                }
                // Recursion repeats the full request, including the cancelled check, so a cancel()
                // during the refresh still stops the retry.
                if (finalResult.hasData()) {
                    return createAsset(request);
                }
            }
        }
        return finalResult;
    }

    /**
     * The flag is set before the job is cancelled, so a createAsset call made from now on returns
     * AssetCancelled. The job field is not cleared.
     */
    public final void cancel() {
        LOGGER.getClass();
        cancelled = true;
        Job uploadJob = this.uploadJob;
        if (uploadJob != null) {
            uploadJob.cancel(null);
        }
    }
}
