/*
 * Passes each BaseError straight to the create-asset listener's onError, fitting it into a
 * (BaseError) -> Unit slot.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.constant.BaseError

internal class CreateAssetErrorHandler(private val listener: LanvoToC2cApiInterface.ICreateAssetListener) :
    (BaseError) -> Unit {
    override fun invoke(error: BaseError) {
        listener.onError(error)
    }
}
