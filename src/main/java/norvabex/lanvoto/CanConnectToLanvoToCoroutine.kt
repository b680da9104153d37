package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import lanvoto.client.LanvoToApiHolder

/**
 * Needs no access token. Both callbacks wrap the same listener, so it hears about success and
 * failure alike.
 */
public suspend fun canConnectToLanvoTo(listener: LanvoToC2cApiInterface.ICanConnectToLanvoToListener) {
    val result = Z4_2.a {
        LanvoToApiHolder.api.checkHealth()
    }
    a5_2.a(result) {
        onSuccess = CanConnectSuccessHandler(listener)
        onError = CanConnectErrorHandler(listener)
    }
}
