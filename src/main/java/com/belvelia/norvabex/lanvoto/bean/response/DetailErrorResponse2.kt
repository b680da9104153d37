/*
 * Gson maps an error body in which the message sits inside a nested errors object, next to a
 * nullable numeric code.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class DetailErrorResponse2(
    @SerializedName("code")
    val code: Int? = -1,
    @SerializedName("errors")
    val errors: Details? = null,
) {
    data class Details(
        @SerializedName("message")
        val message: String? = null
    )
}
