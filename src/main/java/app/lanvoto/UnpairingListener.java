/*
 * Declares two callbacks, one with no arguments and one that carries a LanvoToUnpairingUseCase
 * error code.
 */
package app.lanvoto;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase;

public interface UnpairingListener {

    void onCompleted();

    void onError(LanvoToUnpairingUseCase.ErrorCode errorCode);
}
