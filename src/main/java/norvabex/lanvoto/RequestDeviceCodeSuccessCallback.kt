/*
 * Handles a device-code reply. If the response is null or any of interval, userCode, deviceCode,
 * expiresIn or verificationUriComplete is missing, the listener gets onError with
 * CouldNotGetValue. Otherwise all five go to onSuccess in a different order from the check: device
 * code, expiry, interval, user code, then the verification URI.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.response.DeviceCodeResponse
import com.belvelia.norvabex.lanvoto.constant.ApplicationError

public class RequestDeviceCodeSuccessCallback(val listener: LanvoToC2cApiInterface.IRequestDeviceCodeListener) :
    Function1<DeviceCodeResponse?, Unit> {
    override fun invoke(response: DeviceCodeResponse?) {
        if (response?.interval == null || response.userCode == null || response.deviceCode == null
            || response.expiresIn == null || response.verificationUriComplete == null
        ) {
            listener.onError(ApplicationError.CouldNotGetValue)
        } else {
            listener.onSuccess(
                response.deviceCode,
                response.expiresIn,
                response.interval,
                response.userCode,
                response.verificationUriComplete
            )
        }
    }
}
