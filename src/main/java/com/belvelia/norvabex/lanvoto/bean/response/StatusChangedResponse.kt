/*
 * Gson maps a message envelope of event, payload, ref and topic strings, and each is nullable with
 * a null default.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class StatusChangedResponse(
    @SerializedName("event") val event: String? = null,
    @SerializedName("payload") val payload: String? = null,
    @SerializedName("ref") val ref: String? = null,
    @SerializedName("topic") val topic: String? = null,
)
