package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.request.AccessTokenRequestParam
import lanvoto.client.LanvoToApiHolder

public suspend fun fetchConnectionInfo(
    accessToken: String,
    listener: LanvoToC2cApiInterface.IFetchConnectionInfoListener
) {
    val result = Z4_2.a {
        // The token is wrapped in an AccessTokenRequestParam here, as in createAsset, whereas
        // uploadChunk hands its token over as a bare string.
        val accessTokenParam: AccessTokenRequestParam = AccessTokenRequestParam(accessToken)
        LanvoToApiHolder.api.fetchConnectionInfo(accessTokenParam)
    }
    a5_2.a(result) {
        onSuccess = FetchConnectionInfoCallback(listener)
        onError = FetchConnectionErrorHandler(listener)
    }
}
