package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import lanvoto.client.LanvoToApiHolder
import okhttp3.RequestBody.Companion.toRequestBody

public suspend fun revokeAccessToken(
    clientId: String,
    clientSecret: String,
    accessToken: String,
    listener: LanvoToC2cApiInterface.IRevokeAccessTokenListener
) {
    val result = Z4_2.a {
        // Unlike fetchConnectionInfo, the access token travels here as a plain request body beside
        // the client credentials. Keep the argument order as given, since all three share one
        // type.
        val clientIdBody = clientId.toRequestBody(null)
        val clientSecretBody = clientSecret.toRequestBody(null)
        val accessTokenBody = accessToken.toRequestBody(null)
        LanvoToApiHolder.api.revokeAccessToken(clientIdBody, clientSecretBody, accessTokenBody)
    }
    a5_2.a(result) {
        onSuccess = RevokeAccessTokenSuccessCallback(listener)
        onError = RevokeAccessTokenErrorCallback(listener)
    }
}
