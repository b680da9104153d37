/*
 * Reports success to the can-connect listener on every call; the response, even a null one, is
 * never inspected.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.response.CanConnectToLanvoToResponse

internal class CanConnectSuccessHandler(private val listener: LanvoToC2cApiInterface.ICanConnectToLanvoToListener) :
    (CanConnectToLanvoToResponse?) -> Unit {
    override fun invoke(response: CanConnectToLanvoToResponse?) {
        listener.onSuccess()
    }
}
