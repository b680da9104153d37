/*
 * Carries the body of an asset-creation request; Gson writes each property under the key named in
 * its SerializedName annotation.
 */
package com.belvelia.norvabex.lanvoto.bean.request

import com.google.gson.annotations.SerializedName

data class CreateAssetRequestParam(
    @SerializedName("name") val name: String,
    @SerializedName("filetype") val type: String,
    @SerializedName("filesize") val fileSize: Long,
    @SerializedName("offset") val elapsedSeconds: Int,
    @SerializedName("chunk_size") val parentId: Int?,
)
