package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import lanvoto.client.LanvoToApiHolder
import okhttp3.RequestBody.Companion.toRequestBody

public suspend fun pollingForAuthorization(
    clientId: String,
    deviceCode: String,
    grantType: String,
    listener: LanvoToC2cApiInterface.IPollingForAuthorizationListener
) {
    val result = Z4_2.a {
        // Each field becomes a request body with a null media type, so OkHttp sends it without a
        // Content-Type. The argument order must match pollingForAuthorization's parameters.
        val clientIdBody = clientId.toRequestBody(null)
        val deviceCodeBody = deviceCode.toRequestBody(null)
        val grantTypeBody = grantType.toRequestBody(null)
        LanvoToApiHolder.api.pollingForAuthorization(clientIdBody, deviceCodeBody, grantTypeBody)
    }
    a5_2.a(result) {
        onSuccess = PollingAuthorizationSuccessCallback(listener)
        onError = PollingAuthorizationErrorCallback(listener)
    }
}
