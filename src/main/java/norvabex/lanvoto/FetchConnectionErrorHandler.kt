/*
 * Forwards each BaseError unchanged to the fetch-connection listener's onError, so the listener
 * can be used as a (BaseError) -> Unit callback.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.constant.BaseError

internal class FetchConnectionErrorHandler(private val listener: LanvoToC2cApiInterface.IFetchConnectionInfoListener) :
    (BaseError) -> Unit {
    override fun invoke(error: BaseError) {
        listener.onError(error)
    }
}
