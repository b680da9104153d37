package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import lanvoto.client.LanvoToApiHolder
import okhttp3.RequestBody.Companion.toRequestBody

public suspend fun refreshAccessToken(
    clientId: String,
    clientSecret: String,
    refreshToken: String,
    grantType: String,
    listener: LanvoToC2cApiInterface.IRefreshAccessTokenListener
) {
    val result = Z4_2.a {
        // Bodies carry no media type. All four share one type, so the compiler will not catch a
        // swapped argument. Keep the order client id, secret, refresh token, grant type.
        val clientIdBody = clientId.toRequestBody(null)
        val clientSecretBody = clientSecret.toRequestBody(null)
        val refreshTokenBody = refreshToken.toRequestBody(null)
        val grantTypeBody = grantType.toRequestBody(null)
        LanvoToApiHolder.api.refreshAccessToken(clientIdBody, clientSecretBody, refreshTokenBody, grantTypeBody)
    }
    a5_2.a(result) {
        onSuccess = RefreshAccessTokenSuccessCallback(listener)
        onError = RefreshAccessTokenErrorCallback(listener)
    }
}
