package app.solribex

import androidx.lifecycle.lifecycleScope
import app.lanvoto.UnpairingListener
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToUnpairingErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The unpairing's outcome on the LanvoTo settings screen: the progress stops in either case; a
 * finished unpairing leaves for the pairing page (ONE), a failed one stays (TWO).
 */
class LanvoToResultCallback(private val owner: LanvoToSettingsFragment) : UnpairingListener {
    override fun onCompleted() = finish(LanvoToUnpairingErrorCode.ONE)

    override fun onError(errorCode: LanvoToUnpairingUseCase.ErrorCode) = finish(LanvoToUnpairingErrorCode.TWO)

    private fun finish(code: LanvoToUnpairingErrorCode) {
        owner.lifecycleScope.launch(
            Dispatchers.Main,
            block = UnpairingErrorCoroutine(owner, code) as suspend CoroutineScope.() -> Unit
        )
    }
}
