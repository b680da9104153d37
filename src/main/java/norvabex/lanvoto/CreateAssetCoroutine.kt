package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.bean.request.AccessTokenRequestParam
import com.belvelia.norvabex.lanvoto.bean.request.CreateAssetRequestParam
import lanvoto.client.LanvoToApiHolder
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

public suspend fun createAsset(
    timestamp: LocalDateTime,
    accessToken: String,
    name: String,
    type: String,
    fileSize: Long,
    parentId: Int?,
    listener: LanvoToC2cApiInterface.ICreateAssetListener
) {
    // Elapsed time is measured when the block runs, truncated to whole seconds. For example, a
    // timestamp 90.7 s old gives 90, and a future timestamp gives a negative value.
    val result = Z4_2.a {
        // Seconds elapsed between the timestamp and now
        val elapsedSeconds: Int = ChronoUnit.SECONDS.between(timestamp, LocalDateTime.now()).toInt()
        val accessTokenParam: AccessTokenRequestParam = AccessTokenRequestParam(accessToken)
        val createAssetParam: CreateAssetRequestParam = CreateAssetRequestParam(
            name,
            type,
            fileSize = fileSize,
            elapsedSeconds = elapsedSeconds,
            parentId = parentId
        )
        // The raw timestamp is sent alongside the elapsed seconds derived from it.
        LanvoToApiHolder.api.createAsset(accessTokenParam, timestamp, createAssetParam)
    }
    a5_2.a(result) {
        onSuccess = CreateAssetResponseHandler(listener)
        onError = CreateAssetErrorHandler(listener)
    }
}
