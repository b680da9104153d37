/*
 * Gson maps an error body that carries a single nullable error string.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class SimpleErrorResponse(
    @SerializedName("error")
    val error: String?,
)
