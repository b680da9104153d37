/*
 * Handles the end of a pairing attempt. It marks the connection as not started, cancels it, and
 * closes the custom tab on the ConnectionFragment held by the callback. It then maps the error
 * code through an ordinal table. Mapped case 1 shows the disconnect dialog, case 2 does nothing
 * further, and any other non-negative case throws NoWhenBranchMatchedException.
 */
package app.solribex;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.wrapper.MultiCallback;

import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToPairingErrorCode;

import kotlin.NoWhenBranchMatchedException;

public final class PairingResultHandler {
    public final LanvoToConnection viewModel;
    public final LifecycleCoroutineScope scope;
    public final MultiCallback holder;

    public PairingResultHandler(LanvoToConnection lanvoToConnection, LifecycleCoroutineScope lifecycleCoroutineScope, MultiCallback multiCallback) {
        this.viewModel = lanvoToConnection;
        this.scope = lifecycleCoroutineScope;
        this.holder = multiCallback;
    }

    public final void handlePairingResult(LanvoToPairingErrorCode lanvoToPairingErrorCode) {
        LanvoToConnection lanvoToConnection = this.viewModel;
        lanvoToConnection.setStarted(false);
        lanvoToConnection.cancel();
        // The cast requires the callback's target to be a ConnectionFragment. Any other type
        // throws ClassCastException before the tab is closed, after the connection has already
        // been cancelled.
        ConnectionFragment connectionFragment = (ConnectionFragment) this.holder.getTarget();
        connectionFragment.closeCustomTab();
        int mapped;
        if (lanvoToPairingErrorCode == null) {
            // A null code becomes -1, which skips every branch, so a null result ends quietly
            // after the cleanup above.
            mapped = -1;
        } else {
            mapped = PairingErrorCodeMap.$SwitchMap$com$nikon$sage$backend$presentation$services$lanvoto$entities$LanvoToPairingErrorCode[lanvoToPairingErrorCode.ordinal()];
        }
        if (mapped != -1) {
            // A code whose constant was not filled into the table reads 0 and reaches the throw
            // below.
            if (mapped != 1) {
                if (mapped != 2) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                connectionFragment.showDisconnectDialog();
            }
        }
    }
}
