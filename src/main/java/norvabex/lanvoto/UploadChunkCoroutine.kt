package norvabex.lanvoto

import com.google.android.gms.internal.mlkit_vision_face_bundled.Z4_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.a5_2
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import lanvoto.client.LanvoToApiHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

public suspend fun uploadChunk(
    accessToken: String,
    chunk: ByteArray,
    uploadId: String,
    listener: LanvoToC2cApiInterface.IUploadChunkListener
) {
    val result = Z4_2.a {
        val mediaType = uploadId.toMediaTypeOrNull()
        val length: Int = chunk.size
        // Offset 0 and the full length send the whole array, and an empty chunk gives a
        // zero-length body.
        val body = chunk.toRequestBody(mediaType, 0, length)
        // The token is passed as a plain string, not wrapped in a request param.
        LanvoToApiHolder.api.uploadChunk(accessToken, body)
    }
    a5_2.a(result) {
        onSuccess = UploadChunkSuccessCallback(listener)
        onError = UploadChunkErrorCallback(listener)
    }
}
