/*
 * Adapts a create-asset response for the listener by passing on its upload URLs.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.response.CreateAssetResponse
import com.belvelia.norvabex.lanvoto.constant.ApplicationError

internal class CreateAssetResponseHandler(private val listener: LanvoToC2cApiInterface.ICreateAssetListener) :
    (CreateAssetResponse?) -> Unit {
    override fun invoke(response: CreateAssetResponse?) {
        // A null response and a response with null uploadUrls both report
        // ApplicationError.CouldNotGetValue instead of success.
        response?.uploadUrls?.let { urls ->
            listener.onSuccess(urls)
        } ?: listener.onError(ApplicationError.CouldNotGetValue)
    }
}
