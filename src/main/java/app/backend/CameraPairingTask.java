/*
 * Wraps one pairing request as a prioritized task. Running it hands the request and listener to
 * the pairing handler and returns true when the handler returns normally. On any exception it
 * reports a system error to the listener and returns false.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraPairingUseCase;

import app.device2.NsdServiceEvent;
import app.device2.WifiConnectionAdapter;
import connectcallbacks.PairingCallback;

/**
 * Handles runnable pairing ops.
 */
public final class CameraPairingTask extends PrioritizedCallable {

    public static final TagLogger log = new TagLogger(CameraPairingTask.class);

    public final NsdServiceEvent pairingRequest;
    public final CameraPairingHandler pairingExecutor;
    public final PairingCallback pairingListener;

    public CameraPairingTask(NsdServiceEvent pairRequest,
                             CameraPairingHandler pairingHandler,
                             PairingCallback listener) {
        pairingRequest = pairRequest;
        this.pairingExecutor = pairingHandler;
        pairingListener = listener;
    }

    @Override
    public final int getPriority() {
        // Fixed priority 40, higher than the value 30 used by the setting tasks in this package;
        // how that orders tasks depends on the scheduler that consumes PrioritizedCallable.
        return 40;
    }

    @Override
    public final Object call() {
        try {
            // On any exception the listener must actually be a WifiConnectionAdapter. With any
            // other PairingCallback, the cast below throws ClassCastException.
            pairingExecutor.startPairing(pairingRequest, pairingListener);
        } catch (Exception e) {
            ((WifiConnectionAdapter) pairingListener).onPairingError(CameraPairingUseCase.ErrorCode.SYSTEM_ERROR);
            // The boolean is autoboxed, because call returns Object.
            return false;
        }
        return true;
    }

}
