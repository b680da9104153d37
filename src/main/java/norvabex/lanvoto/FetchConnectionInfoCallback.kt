/*
 * Turns a connection-info reply into exactly one listener call. onError with CouldNotGetValue is
 * called if the id, project name, creator name or status is missing. Otherwise onSuccess gets the
 * id, project name, creator name and a flag. The checks run in that order, and a null response
 * fails the first one.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.response.ConnectionInfoResponse
import com.belvelia.norvabex.lanvoto.constant.ApplicationError

public class FetchConnectionInfoCallback : Function1<ConnectionInfoResponse?, Unit> {
    val listener: LanvoToC2cApiInterface.IFetchConnectionInfoListener

    constructor(listener: LanvoToC2cApiInterface.IFetchConnectionInfoListener) {
        this.listener = listener
    }

    override fun invoke(response: ConnectionInfoResponse?) {
        var client: String? = null

        if (response?.id == null) {
            listener.onError(ApplicationError.CouldNotGetValue)
        } else if (response.project?.name == null) {
            listener.onError(ApplicationError.CouldNotGetValue)
        } else {
            response.authorization?.creator?.let { creator ->
                client = creator.name
            }

            if (client == null || response.status == null) {
                listener.onError(ApplicationError.CouldNotGetValue)
            } else {
                listener.onSuccess(
                    response.id,
                    response.project.name,
                    client,
                    response.status == ConnectionInfoResponse.Status.PAUSED
                )
            }
        }
    }
}
