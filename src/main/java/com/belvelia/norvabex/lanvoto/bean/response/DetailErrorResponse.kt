/*
 * Gson maps an error body's numeric code and message into this class, and both fields are
 * nullable.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class DetailErrorResponse(
    @SerializedName("code")
    val code: Int? = -1,
    @SerializedName("message")
    val message: String? = null,
)
