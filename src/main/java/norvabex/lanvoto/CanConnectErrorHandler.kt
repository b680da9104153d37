/*
 * Forwards each BaseError unchanged to the can-connect listener's onError, so the listener fits
 * where a (BaseError) -> Unit callback is expected.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.constant.BaseError

internal class CanConnectErrorHandler(private val listener: LanvoToC2cApiInterface.ICanConnectToLanvoToListener) :
    (BaseError) -> Unit {
    override fun invoke(error: BaseError) {
        listener.onError(error)
    }
}
