/*
 * Holds the token pair Gson parses from an answer; a key missing from the answer leaves its token
 * null.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class AuthorizationResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
)
