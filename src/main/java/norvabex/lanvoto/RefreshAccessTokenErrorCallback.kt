/*
 * Forwards a token-refresh failure to the listener's onError with the same BaseError, unchanged.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.constant.BaseError

public class RefreshAccessTokenErrorCallback(val listener: LanvoToC2cApiInterface.IRefreshAccessTokenListener) :
    Function1<BaseError, Unit> {
    override fun invoke(e: BaseError) {
        listener.onError(e);
    }
}
