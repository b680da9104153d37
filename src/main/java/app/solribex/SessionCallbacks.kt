package app.solribex

import app.lanvoto.LanvoToConnectListener
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase

/**
 * The LanvoTo settings screen's connect listener: a paused or resumed cloud project turns auto
 * transfer off or on, a revoked or unrenewable pairing shows the pairing failure, and a heartbeat
 * answer turns auto transfer on. A connect error marks the session's transfer stopped.
 */
class SessionCallbacks(
    private val state: LanvoToSessionState,
    private val onPaused: () -> Any?,
    private val onResumed: () -> Any?,
    private val onRevoked: () -> Any?,
    private val onUpdateFailed: () -> Any?,
    private val onResponse: () -> Any?,
) : LanvoToConnectListener {
    override fun onError(errorCode: LanvoToConnectUseCase.ErrorCode) {
        state.isSelectingLiveData.postValue(true)
    }

    override fun onResponse() {
        onResponse.invoke()
    }

    override fun onCompleted() {
    }

    override fun onPairingRevoked() {
        onRevoked()
    }

    override fun onGetInfo(inAppSharedToken: String?, cameraId: String?) {
    }

    override fun onPairingUpdateFailed() {
        onUpdateFailed()
    }

    override fun onPaused() {
        onPaused.invoke()
    }

    override fun onResumed() {
        onResumed.invoke()
    }
}
