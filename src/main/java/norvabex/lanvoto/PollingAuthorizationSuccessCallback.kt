/*
 * Handles a polling-for-authorization reply. A null response, or a missing access or refresh
 * token, yields onError with CouldNotGetValue. Otherwise both tokens go to onSuccess, with the
 * access token first, so exactly one listener method runs per call.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.response.AuthorizationResponse
import com.belvelia.norvabex.lanvoto.constant.ApplicationError

public class PollingAuthorizationSuccessCallback(val listener: LanvoToC2cApiInterface.IPollingForAuthorizationListener) :
    Function1<AuthorizationResponse?, Unit> {
    override fun invoke(response: AuthorizationResponse?) {
        if (response?.accessToken == null || response.refreshToken == null) {
            listener.onError(ApplicationError.CouldNotGetValue)
        } else {
            listener.onSuccess(
                response.accessToken, response.refreshToken
            )
        }
    }
}
