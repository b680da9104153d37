/*
 * Runs device pairing against LanvoToClient. startPolling requests a device code, and
 * pollForAuthorization waits the given interval and then polls for the user's authorization. Each
 * request's Job is stored in pollJob, replacing the previous one. The cancelled flag stops either
 * step before it sends a request, and results and errors reach the PairingListener through wrapper
 * callbacks.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

import app.lanvoto.PairingListener;
import lanvoto.PairingStarter;
import app.records.DeviceKey;
import kotlinx.coroutines.Job;

public final class DeviceAuthFlow implements PairingStarter {
    public static final TagLogger logger = new TagLogger(DeviceAuthFlow.class);
    public final LanvoToClient client;
    public final CredentialStore credentialStore;
    public final DeviceKey storage;
    public final LanvoToDeviceKeyProvider clock;
    /**
     * Holds the most recent request job; each call that sends a request overwrites it.
     */
    public Job pollJob = null;
    public boolean cancelled = false;

    public DeviceAuthFlow(LanvoToClient lanvoToClient, CredentialStore credentialStore, DeviceKey deviceKey, LanvoToDeviceKeyProvider lanvoToDeviceKeyProvider) {
        this.client = lanvoToClient;
        this.credentialStore = credentialStore;
        this.storage = deviceKey;
        this.clock = lanvoToDeviceKeyProvider;
    }

    @Override
    public void startPolling(PairingListener pairingListener) {
        // The stored key is read before the cancel check and is used in both the request and its
        // error callback.
        String deviceKey = storage.key;
        if (cancelled) {
            logger.getClass();
            return;
        }
        // When the provider returns a null key, the flow ends with SYSTEM_ERROR, which is reported
        // only if the flow has not been cancelled.
        String str = clock.getDeviceKey();
        if (str == null) {
            LanvoToPairingUseCase.ErrorCode errorCode = LanvoToPairingUseCase.ErrorCode.SYSTEM_ERROR;
            if (!cancelled) {
                pairingListener.onError(errorCode);
                return;
            }
            return;
        }
        LanvoToClient client = this.client;
        LanvoToPairingErrorCallback errorCallback = new LanvoToPairingErrorCallback(this, pairingListener, deviceKey);
        pollJob = client.api.requestDeviceCodeForJava(deviceKey, str, new PairingRequestListener(client, errorCallback));
    }

    public void pollForAuthorization(String deviceCode, String userCode, int interval, PairingListener pairingListener) {
        if (cancelled) {
            logger.getClass();
            return;
        }
        try {
            // interval is in seconds. Multiplying by 1000L does the arithmetic in long, so an
            // interval of 5 sleeps 5000 ms and large values cannot overflow int.
            Thread.sleep(interval * 1000L);
        } catch (InterruptedException e) {
            // An interrupt cuts the wait short but does not stop polling; execution continues to
            // the cancel check.
            logger.getClass();
        }
        // This is checked again because cancellation can be set while the thread sleeps.
        if (cancelled) {
            logger.getClass();
            return;
        }
        LanvoToClient client = this.client;
        // The error listener receives both codes, the interval and this flow along with the
        // pairing listener.
        LanvoToPairingErrorListener errorListener = new LanvoToPairingErrorListener(this, deviceCode, pairingListener, userCode, interval);
        pollJob = client.api.pollingForAuthorizationForJava(deviceCode, userCode, new PairingAuthorizationListener(client, errorListener));
    }
}
