/*
 * Reports a finished token revocation by calling onSuccess and ignoring the Void argument, which
 * may be null.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface

public class RevokeAccessTokenSuccessCallback(val listener: LanvoToC2cApiInterface.IRevokeAccessTokenListener) :
    Function1<Void?, Unit> {
    override fun invoke(result: Void?) {
        listener.onSuccess();
    }
}
