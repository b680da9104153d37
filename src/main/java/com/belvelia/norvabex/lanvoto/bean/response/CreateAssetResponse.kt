/*
 * Holds the upload URLs an asset-creation answer returns, or null when absent.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class CreateAssetResponse(
    @SerializedName("upload_urls") val uploadUrls: List<String>? = null,
)
