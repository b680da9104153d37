package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import lanvoto.client.LanvoToApiHolder
import okhttp3.RequestBody.Companion.toRequestBody

public suspend fun requestDeviceCode(
    clientId: String,
    scope: String,
    grantType: String,
    listener: LanvoToC2cApiInterface.IRequestDeviceCodeListener
) {
    val result = Z4_2.a {
        // With a null media type, each part is sent without a Content-Type. The parameters share
        // one type, so the order client id, scope, grant type is checked only by hand.
        val clientIdBody = clientId.toRequestBody(null)
        val scopeBody = scope.toRequestBody(null)
        val grantTypeBody = grantType.toRequestBody(null)
        LanvoToApiHolder.api.requestDeviceCode(clientIdBody, scopeBody, grantTypeBody)
    }
    a5_2.a(result) {
        onSuccess = RequestDeviceCodeSuccessCallback(listener)
        onError = RequestDeviceCodeErrorCallback(listener)
    }
}
